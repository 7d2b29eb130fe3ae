#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; run by the pom in generate-sources.

1. Puts the classes of each AAR (classes.jar and libs/*.jar) onto the class path:
   main AARs into target/classes, test-only AARs into target/test-classes.
2. Links the app's resources with those of the AARs by Debian's aapt (v1) into target/app.ap_,
   against the framework of android-framework-res. AAR resources that name framework attributes
   or colours newer than that framework are dropped from the copies that are linked.
3. Writes one R class per AAR package, with the ids of the linked table (library code reads them).
4. Writes com/android/tools/test_config.properties, by which Robolectric finds the linked
   resources, the manifest and the assets.
5. Copies the parts of src/main/java named in the pom's include list (folders or files) into
   target/generated-sources/app, the source root that is compiled.
Usage: android_prep.py PROJECT_DIR [INCLUDED_PATH ...]   (paths relative to src/main/java)
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.prirolix"

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
aars_main = os.path.join(target, "aars", "main")
aars_all = os.path.join(target, "aars", "all")
work = os.path.join(target, "aar-unpacked")


def listdir(d):
    return sorted(os.listdir(d)) if os.path.isdir(d) else []


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(work, "jar.tmp")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as j:
                    for entry in j.namelist():
                        if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                            continue
                        j.extract(entry, dest)


def unpack_res(aar, dest):
    """Copies res/, R.txt and AndroidManifest.xml of an AAR; returns its package or None."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if (name.startswith("res/") and not name.endswith("/")) or name in ("R.txt", "AndroidManifest.xml"):
                z.extract(name, dest)
    manifest = os.path.join(dest, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def step_classes():
    os.makedirs(work, exist_ok=True)
    main = set(listdir(aars_main))
    for name in listdir(aars_all):
        dest = os.path.join(target, "classes" if name in main else "test-classes")
        stamp = os.path.join(work, name + ".classes")
        if os.path.exists(stamp) and os.path.isdir(dest):
            continue
        os.makedirs(dest, exist_ok=True)
        unpack_classes(os.path.join(aars_all, name), dest)
        open(stamp, "w").close()


def step_res():
    """Returns [(package, R.txt path)] of the AARs."""
    libs = []
    for name in listdir(aars_all):
        dest = os.path.join(work, name[:-4])
        if not os.path.isdir(dest):
            os.makedirs(dest)
            pkg = unpack_res(os.path.join(aars_all, name), dest)
            open(os.path.join(dest, "package.txt"), "w").write(pkg or "")
        pkg = open(os.path.join(dest, "package.txt")).read().strip()
        res = os.path.join(dest, "res")
        if name.startswith("support-"):
            res = None  # the old support library: its classes only; AndroidX holds the same resources
        elif not os.path.exists(os.path.join(dest, "aapt1.txt")):
            to_aapt1(res)
            open(os.path.join(dest, "aapt1.txt"), "w").close()
        libs.append((name, pkg, res if res and os.path.isdir(res) else None, os.path.join(dest, "R.txt")))
    return libs


def to_aapt1(res):
    """Rewrites the aapt2-only syntax of an AAR's resources into aapt v1's: <id> items, forward
    @id references, and <macro> definitions (their references get the macro's value)."""
    macros = {}
    for folder, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml") and os.path.basename(folder).startswith("values"):
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', text))

    def expand(text):
        for _ in range(5):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text

    for folder in os.listdir(res) if os.path.isdir(res) else []:
        # variants for API levels past the framework that aapt links against: the base ones serve
        if re.search(r"-v(3\d|[4-9]\d)\b", folder):
            shutil.rmtree(os.path.join(res, folder))
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            if macros and "@macro/" in text:
                text = expand(text)
                open(path, "w", encoding="utf-8").write(text)
            if not os.path.basename(folder).startswith("values"):
                new = text.replace('"@id/', '"@+id/')  # aapt v1 takes no forward reference to an id
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)
                continue
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<macro [^>]*>.*?</macro>', "", new, flags=re.S)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


NEWER_ATTR = re.compile(r"No resource identifier found for attribute '([^']+)' in package 'android'")
NEWER_NAME = re.compile(r"No resource found that matches the given name: (?:attr )?'?@?(android:[^'\s.]+(?:/[^'\s]+)?)'?")
STYLEABLE_ATTR = re.compile(r"In <declare-styleable> \S+, unable to find attribute (android:\w+)")
ERR_AT = re.compile(r"^(/[^:]+\.xml):(\d+): error: (.*)$")


def drop_newer(path, line_no, message):
    """Removes from an AAR resource copy the one line (or attribute) that names a newer framework item."""
    lines = open(path, encoding="utf-8").read().split("\n")
    i = line_no - 1
    if not 0 <= i < len(lines):
        return False
    m = NEWER_ATTR.search(message)
    if "already been defined" in message and "<attr" in lines[i] and "/>" in lines[i]:
        lines[i] = ""
    elif m and ("android:%s=" % m.group(1)) in lines[i]:
        lines[i] = re.sub(r'android:%s="[^"]*"' % re.escape(m.group(1)), "", lines[i])
    elif "<item" in lines[i] and ("</item>" in lines[i] or "/>" in lines[i]):
        lines[i] = ""
    elif "<item" in lines[i]:
        j = i
        while j < len(lines) and "</item>" not in lines[j]:
            lines[j] = ""
            j += 1
        if j < len(lines):
            lines[j] = ""
    else:
        return False
    open(path, "w", encoding="utf-8").write("\n".join(lines))
    return True


def drop_styleable_attr(attr):
    """Removes a newer framework attribute from the declare-styleables of the AAR copies."""
    found = False
    for folder, _, files in os.walk(work):
        for f in files:
            if f.endswith(".xml") and os.path.basename(folder).startswith("values"):
                path = os.path.join(folder, f)
                text = open(path, encoding="utf-8").read()
                new = re.sub(r'\s*<attr name="%s"\s*/>' % re.escape(attr), "", text)
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)
                    found = True
    return found


def write_test_manifest():
    """The manifest that is linked: the app's, with the ComponentActivity that Compose UI tests host."""
    src = open(os.path.join(base, "src", "main", "AndroidManifest.xml"), encoding="utf-8").read()
    test_activity = '        <activity android:name="androidx.activity.ComponentActivity" android:exported="false" />\n'
    src = src.replace("</application>", test_activity + "    </application>", 1)
    out = os.path.join(target, "linked-manifest")
    os.makedirs(out, exist_ok=True)
    path = os.path.join(out, "AndroidManifest.xml")
    open(path, "w", encoding="utf-8").write(src)
    return path


def step_link(libs):
    manifest = write_test_manifest()
    assets = os.path.join(base, "src", "main", "assets")
    os.makedirs(assets, exist_ok=True)
    symbols = os.path.join(target, "linked-symbols")
    os.makedirs(symbols, exist_ok=True)
    res_dirs = [os.path.join(base, "src", "main", "res")] + [r for _, _, r, _ in libs if r]
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-A", assets, "-F", os.path.join(target, "app.ap_"),
           "-J", os.path.join(work, "aapt-java"), "--output-text-symbols", symbols, "--custom-package", PACKAGE]
    os.makedirs(os.path.join(work, "aapt-java"), exist_ok=True)
    for r in res_dirs:
        if os.path.isdir(r):
            cmd += ["-S", r]
    for _ in range(200):
        run = subprocess.run(cmd, capture_output=True, text=True)
        if run.returncode == 0:
            return os.path.join(symbols, "R.txt")
        fixed = False
        for line in run.stderr.splitlines():
            m = STYLEABLE_ATTR.search(line)
            if m:
                fixed = drop_styleable_attr(m.group(1)) or fixed
            m = ERR_AT.match(line)
            if m and m.group(1).startswith(work) and ("android" in m.group(3) or "already been defined" in m.group(3)):
                fixed = drop_newer(m.group(1), int(m.group(2)), m.group(3)) or fixed
        if not fixed:
            sys.stderr.write(run.stderr)
            sys.exit("android_prep: aapt failed")
    sys.exit("android_prep: aapt kept failing")


def read_symbols(path):
    table = {}
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def step_r_classes(libs, linked):
    linked_table = read_symbols(linked)
    out_root = os.path.join(target, "generated-sources", "r")
    done = set()
    for _, pkg, _, rtxt in libs:
        if not pkg or pkg in done or not os.path.exists(rtxt):
            continue
        done.add(pkg)
        by_type = {}
        for (typ, name), (kind, value) in read_symbols(rtxt).items():
            kind, value = linked_table.get((typ, name), (kind, value))
            by_type.setdefault(typ, []).append((kind, name, value))
        body = ["package %s;" % pkg, "", "public final class R {"]
        for typ in sorted(by_type):
            body.append("  public static final class %s {" % typ)
            for kind, name, value in sorted(by_type[typ], key=lambda e: e[1]):
                if kind == "int[]":
                    body.append("    public static int[] %s = %s;" % (name, value))
                else:
                    body.append("    public static int %s = %s;" % (name, value))
            body.append("  }")
        body.append("}")
        path = os.path.join(out_root, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write("\n".join(body) + "\n")


def step_test_config():
    path = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(target, "linked-manifest", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(base, "src", "main", "assets"))
        f.write("android_custom_package=%s\n" % PACKAGE)


def step_sources(included):
    out = os.path.join(target, "generated-sources", "app")
    shutil.rmtree(out, ignore_errors=True)
    java = os.path.join(base, "src", "main", "java")
    for rel in included:
        src = os.path.join(java, rel)
        dest = os.path.join(out, rel)
        if os.path.isdir(src):
            shutil.copytree(src, dest, dirs_exist_ok=True)
        elif os.path.isfile(src):
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(src, dest)
        else:
            sys.exit("android_prep: included path not found: " + rel)


step_sources([a for arg in sys.argv[2:] for a in arg.split()])
step_classes()
libs = step_res()
linked = step_link(libs)
step_r_classes(libs, linked)
step_test_config()
