// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMFriendshipManager
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    private final V2TIMStandInState s = V2TIMStandInState.getInstance();

    V2TIMFriendshipManager() {
    }

    /** The logged-in user's friends (see V2TIMStandInState.makeFriends), in the order they were added. */
    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        try {
            synchronized (s) {
                s.loginWorld();
                for (String f : s.user(s.loginUser).friends) {
                    result.add(new V2TIMFriendInfo(f, "", s.profile(f)));
                }
            }
        } catch (V2TIMStandInState.Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }
}
