// Stand-in for the Toaster library class com.hjq.toast.Toaster, written from the app's callers
// (DolphinChatApplication.initLib and the many Toaster.show calls with strings, resource ids and
// nullable values). It shows a plain android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static Handler mainHandler;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(CharSequence text) {
        if (application == null || text == null) {
            return;
        }
        Runnable task = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void show(int id) {
        if (application == null) {
            return;
        }
        CharSequence text;
        try {
            text = application.getResources().getText(id);
        } catch (Exception e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(Object object) {
        show((CharSequence) String.valueOf(object));
    }
}
