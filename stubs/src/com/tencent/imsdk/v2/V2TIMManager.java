// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMManager
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point. Login normally goes through TUILogin.login, which calls initSDK and login here.
 * Login status: LOGINED=1, LOGINING=2, LOGOUT=3.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private final V2TIMStandInState s = V2TIMStandInState.getInstance();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Records the context and app id. The config may be null. Always succeeds. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        synchronized (s) {
            s.appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
            s.sdkAppID = sdkAppID;
            s.initialized = true;
        }
        return true;
    }

    public void unInitSDK() {
        synchronized (s) {
            s.initialized = false;
            s.loginUser = "";
            s.loginStatus = V2TIM_STATUS_LOGOUT;
        }
    }

    /** Adding the same listener twice keeps one. */
    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !s.sdkListeners.contains(listener)) {
            s.sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        s.sdkListeners.remove(listener);
    }

    /** Member changes of the logged-in user's groups (see V2TIMStandInState); adding twice keeps one. */
    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !s.groupListeners.contains(listener)) {
            s.groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        s.groupListeners.remove(listener);
    }

    /**
     * Logs userID in (logging out a different user first). Unknown users are registered on the fly
     * (with no sig); a user registered with a non-null sig must give that sig. Listeners get onConnecting and
     * onConnectSuccess, then the callback onSuccess.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMStandInState.Failure failure = null;
        synchronized (s) {
            if (!s.initialized) {
                failure = new V2TIMStandInState.Failure(V2TIMStandInState.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            } else if (userID == null || userID.isEmpty()) {
                failure = new V2TIMStandInState.Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "userID is empty");
            } else {
                V2TIMStandInState.User known = s.users.get(userID);
                if (known != null && known.userSig != null && !known.userSig.equals(userSig)) {
                    failure = new V2TIMStandInState.Failure(V2TIMStandInState.ERR_USER_SIG_INVALID, "userSig is invalid for " + userID);
                } else {
                    s.loginUser = "";
                    s.loginStatus = V2TIM_STATUS_LOGINING;
                }
            }
        }
        if (failure != null) {
            V2TIMStandInState.fail(callback, failure);
            return;
        }
        for (V2TIMSDKListener l : s.sdkListeners) {
            l.onConnecting();
        }
        synchronized (s) {
            s.user(userID);
            s.loginUser = userID;
            s.loginStatus = V2TIM_STATUS_LOGINED;
            s.world(userID);
            s.rememberConversations();
        }
        for (V2TIMSDKListener l : s.sdkListeners) {
            l.onConnectSuccess();
        }
        V2TIMStandInState.ok(callback);
    }

    /** Always succeeds; afterwards getLoginUser() is "" and getLoginStatus() is LOGOUT. */
    public void logout(V2TIMCallback callback) {
        synchronized (s) {
            String user = s.loginUser;
            if (!user.isEmpty()) {
                s.world(user).subscribedStatus.clear();
            }
            s.loginUser = "";
            s.loginStatus = V2TIM_STATUS_LOGOUT;
        }
        V2TIMStandInState.ok(callback);
    }

    /** "" when nobody is logged in. */
    public String getLoginUser() {
        synchronized (s) {
            return s.loginUser;
        }
    }

    public int getLoginStatus() {
        synchronized (s) {
            return s.loginStatus;
        }
    }

    /** Seconds. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Records the subscription (the app adds no status listener, so nothing is pushed). */
    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        try {
            synchronized (s) {
                V2TIMStandInState.World w = s.loginWorld();
                if (userIDList == null || userIDList.isEmpty()) {
                    throw new V2TIMStandInState.Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "userIDList is empty");
                }
                w.subscribedStatus.addAll(V2TIMStandInState.nonNull(userIDList));
            }
        } catch (V2TIMStandInState.Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback);
    }

    /** 1 = online (the logged-in user, or set online in the state), 2 = offline, 0 = unknown user. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        List<V2TIMUserStatus> result = new ArrayList<>();
        try {
            synchronized (s) {
                s.loginWorld();
                if (userIDList == null || userIDList.isEmpty()) {
                    throw new V2TIMStandInState.Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "userIDList is empty");
                }
                for (String id : userIDList) {
                    int type = s.isOnline(id) ? V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE
                            : s.users.containsKey(id) ? V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE
                            : V2TIMUserStatus.V2TIM_USER_STATUS_UNKNOWN;
                    result.add(new V2TIMUserStatus(id, type));
                }
            }
        } catch (V2TIMStandInState.Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }
}
