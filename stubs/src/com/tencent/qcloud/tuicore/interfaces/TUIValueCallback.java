// Stand-in for the TUICore class com.tencent.qcloud.tuicore.interfaces.TUIValueCallback.
// Written from the app's callers (chat history download callbacks).
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUIValueCallback<T> {
    public abstract void onSuccess(T object);

    public abstract void onError(int errorCode, String errorMessage);

    public void onProgress(long currentSize, long totalSize) {
    }
}
