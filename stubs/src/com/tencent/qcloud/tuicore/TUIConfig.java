// Stand-in for the TUICore class com.tencent.qcloud.tuicore.TUIConfig.
// Written from the app's callers (download folders; the application context for TUICore).
package com.tencent.qcloud.tuicore;

import android.content.Context;

import java.io.File;

public class TUIConfig {
    private static volatile Context appContext;

    private TUIConfig() {
    }

    /** Set by TUILogin.login; tests may set it directly. */
    public static void setAppContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given at login, else the running Application (looked up reflectively), else null. */
    public static Context getAppContext() {
        Context c = appContext;
        if (c != null) {
            return c;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                appContext = (Context) app;
                return appContext;
            }
        } catch (Throwable ignored) {
            // Not on an Android runtime.
        }
        return null;
    }

    /** <files dir>/tuikit/image/ (ends with a separator; callers append file names). */
    public static String getImageDownloadDir() {
        return folder("image");
    }

    public static String getVideoDownloadDir() {
        return folder("video");
    }

    public static String getFileDownloadDir() {
        return folder("file");
    }

    private static String folder(String name) {
        Context c = getAppContext();
        File base = c != null && c.getFilesDir() != null ? c.getFilesDir()
                : new File(System.getProperty("java.io.tmpdir"), "tuikit-standin");
        File dir = new File(new File(base, "tuikit"), name);
        if (!dir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
