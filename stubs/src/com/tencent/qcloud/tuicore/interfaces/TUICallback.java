// Stand-in for the TUICore class com.tencent.qcloud.tuicore.interfaces.TUICallback.
// Written from the app's callers (CommonServiceImpl.tuiLogin).
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
