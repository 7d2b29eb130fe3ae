// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMGroupManager
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    private final V2TIMStandInState s = V2TIMStandInState.getInstance();

    V2TIMGroupManager() {
    }

    /** One result per id: code 0 with the group's info, or ERR_GROUP_NOT_FOUND. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        try {
            synchronized (s) {
                s.loginWorld();
                if (groupIDList == null || groupIDList.isEmpty()) {
                    throw new V2TIMStandInState.Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "groupIDList is empty");
                }
                for (String id : groupIDList) {
                    V2TIMStandInState.Group g = id == null ? null : s.groups.get(id);
                    if (g == null) {
                        result.add(new V2TIMGroupInfoResult(V2TIMStandInState.ERR_GROUP_NOT_FOUND, "group not found: " + id, null));
                    } else {
                        result.add(new V2TIMGroupInfoResult(0, "",
                                new V2TIMGroupInfo(g.id, g.name, g.faceUrl, g.type, g.owner, g.members.size())));
                    }
                }
            }
        } catch (V2TIMStandInState.Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }
}
