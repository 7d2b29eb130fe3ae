// Stand-in for the TIMPush class com.tencent.qcloud.tim.push.TIMPushListener.
// Written from the app's callers (lib/im/push/PushManager.kt).
package com.tencent.qcloud.tim.push;

public abstract class TIMPushListener {
    public void onRecvPushMessage(TIMPushMessage message) {
    }

    public void onRevokePushMessage(String messageID) {
    }

    public void onNotificationClicked(String ext) {
    }
}
