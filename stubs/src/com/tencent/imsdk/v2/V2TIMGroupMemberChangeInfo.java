// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/** A member's new mute time (seconds from the change; 0 = not muted), for onMemberInfoChanged. */
public class V2TIMGroupMemberChangeInfo {
    private final String userID;
    private final long muteTime;

    V2TIMGroupMemberChangeInfo(String userID, long muteTime) {
        this.userID = userID;
        this.muteTime = muteTime;
    }

    public String getUserID() {
        return userID;
    }

    public long getMuteTime() {
        return muteTime;
    }
}
