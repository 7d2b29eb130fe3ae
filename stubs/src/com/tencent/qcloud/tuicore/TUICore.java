// Stand-in for the TUICore class com.tencent.qcloud.tuicore.TUICore.
// Written from the app's callers (activity routing by simple name, events, services).
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class TUICore {
    private static final String TAG = "TUICore";

    private static final Map<String, ITUIService> SERVICES = new ConcurrentHashMap<>();
    private static final Map<String, List<ITUINotification>> EVENTS = new ConcurrentHashMap<>();
    private static final Map<String, String> ACTIVITY_CLASSES = new ConcurrentHashMap<>();
    private static final AtomicInteger REQUEST_COUNTER = new AtomicInteger();

    private TUICore() {
    }

    // ---- services ----------------------------------------------------------------------------

    public static void registerService(String serviceName, ITUIService service) {
        if (serviceName != null && service != null) {
            SERVICES.put(serviceName, service);
        }
    }

    public static void unregisterService(String serviceName) {
        if (serviceName != null) {
            SERVICES.remove(serviceName);
        }
    }

    /** Calls the service registered under serviceName; null when none is registered. */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = serviceName == null ? null : SERVICES.get(serviceName);
        if (service == null) {
            Log.w(TAG, "callService: no service " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    // ---- events ------------------------------------------------------------------------------

    private static String eventKey(String key, String subKey) {
        return key + "\u0000" + subKey;
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) {
            return;
        }
        List<ITUINotification> list = EVENTS.computeIfAbsent(eventKey(key, subKey), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(notification)) {
            list.add(notification);
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        List<ITUINotification> list = EVENTS.get(eventKey(key, subKey));
        if (list != null) {
            list.remove(notification);
        }
    }

    /** Delivers synchronously to every listener registered for key/subKey. param may be null. */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list = EVENTS.get(eventKey(key, subKey));
        if (list == null) {
            return;
        }
        for (ITUINotification n : list) {
            n.onNotifyEvent(key, subKey, param);
        }
    }

    // ---- activities --------------------------------------------------------------------------

    /**
     * Starts the manifest activity whose simple class name is activityName, from the application
     * context (FLAG_ACTIVITY_NEW_TASK), with param as extras. Logs and does nothing if it is not
     * declared or no context is known yet.
     */
    public static void startActivity(String activityName, Bundle param) {
        Context context = TUIConfig.getAppContext();
        if (context == null) {
            Log.e(TAG, "startActivity " + activityName + ": no application context yet");
            return;
        }
        Intent intent = intentFor(context, activityName, param);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts activityName for a result. For an activity (ActivityResultRegistryOwner) the request is
     * registered on its ActivityResultRegistry with a one-off key, which works at any lifecycle state
     * (registerForActivityResult throws once the activity is STARTED); the launcher is unregistered
     * when the result arrives. A Fragment caller uses its host activity's registry. Other callers
     * fall back to registerForActivityResult. If the activity cannot be found or started the
     * callback gets RESULT_CANCELED, so a waiting caller resumes.
     */
    public static void startActivityForResult(ActivityResultCaller caller, String activityName, Bundle param,
                                              ActivityResultCallback<ActivityResult> resultCallback) {
        ActivityResultRegistryOwner owner = registryOwner(caller);
        Context context = caller instanceof Context ? (Context) caller
                : owner instanceof Context ? (Context) owner : TUIConfig.getAppContext();
        if (context != null && TUIConfig.getAppContext() == null) {
            TUIConfig.setAppContext(context);
        }
        Intent intent = context == null ? null : intentFor(context, activityName, param);
        if (intent == null) {
            cancelled(resultCallback);
            return;
        }
        try {
            if (owner != null) {
                ActivityResultRegistry registry = owner.getActivityResultRegistry();
                String key = "TUICore#" + activityName + "#" + REQUEST_COUNTER.incrementAndGet();
                AtomicReference<ActivityResultLauncher<Intent>> ref = new AtomicReference<>();
                ActivityResultLauncher<Intent> launcher = registry.register(key,
                        new ActivityResultContracts.StartActivityForResult(), result -> {
                            ActivityResultLauncher<Intent> l = ref.getAndSet(null);
                            if (l != null) {
                                l.unregister();
                            }
                            if (resultCallback != null) {
                                resultCallback.onActivityResult(result);
                            }
                        });
                ref.set(launcher);
                launcher.launch(intent);
            } else if (caller != null) {
                caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (resultCallback != null) {
                                resultCallback.onActivityResult(result);
                            }
                        }).launch(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                cancelled(resultCallback);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "startActivityForResult " + activityName + " failed", e);
            cancelled(resultCallback);
        }
    }

    private static void cancelled(ActivityResultCallback<ActivityResult> cb) {
        if (cb != null) {
            cb.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        }
    }

    /** The caller itself, or (for a Fragment, found through getActivity()) its host activity. */
    private static ActivityResultRegistryOwner registryOwner(ActivityResultCaller caller) {
        if (caller instanceof ActivityResultRegistryOwner) {
            return (ActivityResultRegistryOwner) caller;
        }
        if (caller != null) {
            try {
                Method m = caller.getClass().getMethod("getActivity");
                Object host = m.invoke(caller);
                if (host instanceof ActivityResultRegistryOwner) {
                    return (ActivityResultRegistryOwner) host;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Not a fragment.
            }
        }
        return null;
    }

    private static Intent intentFor(Context context, String activityName, Bundle param) {
        String className = activityClassName(context, activityName);
        if (className == null) {
            Log.e(TAG, "no activity named " + activityName + " in the manifest of " + context.getPackageName());
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) {
            intent.putExtras(param);
        }
        return intent;
    }

    /** Finds activityName (a simple or full class name) among the app's manifest activities. */
    static String activityClassName(Context context, String activityName) {
        if (activityName == null || activityName.isEmpty()) {
            return null;
        }
        String cached = ACTIVITY_CLASSES.get(activityName);
        if (cached != null) {
            return cached;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo a : info.activities) {
                    if (a.name != null && (a.name.equals(activityName) || a.name.endsWith("." + activityName))) {
                        ACTIVITY_CLASSES.put(activityName, a.name);
                        return a.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package info of " + context.getPackageName() + " not found", e);
        }
        return null;
    }
}
