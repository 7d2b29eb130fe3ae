#!/bin/bash
# Developer loop: copies the pom's include list plus the extra paths given (relative to
# src/main/java) into target/generated-sources/app and compiles them, listing the Kotlin and javac
# errors, without the resource step. Run `mvn -B -q initialize && python3 tools/android_prep.py .`
# once first (or a full `mvn -B test`) so that the AAR classes and R classes are in target/.
cd "$(dirname "$0")/.."
INC=$(python3 -c "
import re;p=open('pom.xml').read();m=re.search(r'<!-- The include list.*?<argument>(.*?)</argument>',p,re.S);print(' '.join(m.group(1).split()))")
python3 - "$PWD" $INC "$@" <<'PY'
import sys
base = sys.argv[1]
sys.argv = ['x', base] + sys.argv[2:]
src = open(base + '/tools/android_prep.py').read().split('\n\nstep_sources(')[0]
exec(src)
step_sources(sys.argv[2:])
PY
mvn -B -q compile -Dexec.skip=true > target/dev-compile.log 2>&1
echo "rc=$?"
grep -E '^\[ERROR\] (file|/)' target/dev-compile.log | sed "s|file://$PWD/target/generated-sources/app/||; s|file://$PWD/||" | awk '{$1="";print}' | sort -u > target/dev-errors.txt
echo "$(wc -l < target/dev-errors.txt) errors in target/dev-errors.txt (paths under src/main/java)"
