// Stand-in for the TUICore class com.tencent.qcloud.tuicore.TUILogin.
// Written from the app's callers; logs into the in-memory IM stand-in (com.tencent.imsdk.v2).
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private TUILogin() {
    }

    /**
     * Remembers the application context for TUICore/TUIConfig, initialises the IM stand-in with
     * sdkAppId and logs userId in (see V2TIMManager.login); the callback runs on this thread.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        if (context != null) {
            TUIConfig.setAppContext(context);
        }
        V2TIMManager.getInstance().initSDK(context, sdkAppId, null);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static boolean isUserLogined() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }
}
