// Stand-in for the TIMPush class com.tencent.qcloud.tim.push.TIMPushManager.
// Written from the app's callers (lib/im/push/PushManager.kt); no vendor push channel, pushes come from deliverPushMessage.
package com.tencent.qcloud.tim.push;

import android.content.Context;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMPushManager {
    private static final TIMPushManager INSTANCE = new TIMPushManager();

    private final List<TIMPushListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean registered;
    private volatile String token;
    private volatile boolean postNotificationInForegroundDisabled;

    private TIMPushManager() {
    }

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    /** Stored only: the stand-in posts no notifications itself. */
    public void disablePostNotificationInForeground(boolean disable) {
        postNotificationInForegroundDisabled = disable;
    }

    /** Marks push as registered and answers onSuccess with a token (the same one until unRegisterPush). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback callback) {
        String t;
        synchronized (this) {
            if (token == null) {
                token = "standin-push-" + sdkAppId + "-" + UUID.randomUUID();
            }
            registered = true;
            t = token;
        }
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void unRegisterPush(TIMPushCallback callback) {
        synchronized (this) {
            registered = false;
            token = null;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Adding the same listener twice keeps one. */
    public void addPushListener(TIMPushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePushListener(TIMPushListener listener) {
        listeners.remove(listener);
    }

    /**
     * For the replacement server and tests: hands message to every listener's onRecvPushMessage on
     * this thread, only while registered. Returns whether it was delivered.
     */
    public boolean deliverPushMessage(TIMPushMessage message) {
        if (!registered) {
            return false;
        }
        for (TIMPushListener l : listeners) {
            l.onRecvPushMessage(message);
        }
        return true;
    }

    /**
     * For tests: the user tapped an offline push notification (posted by the system while the app
     * was not showing); hands its ext to every listener's onNotificationClicked on this thread.
     */
    public void clickNotification(String ext) {
        for (TIMPushListener l : listeners) {
            l.onNotificationClicked(ext);
        }
    }
}
