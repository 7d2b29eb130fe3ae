// Stand-in for the TIMPush class com.tencent.qcloud.tim.push.TIMPushCallback.
// Written from the app's callers (lib/im/push/PushManager.kt).
package com.tencent.qcloud.tim.push;

public abstract class TIMPushCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(int errCode, String errMsg, T data) {
    }
}
