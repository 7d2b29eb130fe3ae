// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/** Only read by the app (no call of the stand-in returns it); the constructor is for tests and the replacement server. */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    private final String nameCard;
    private final String friendRemark;

    public V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl, String nameCard, String friendRemark) {
        super(userID, nickName, faceUrl);
        this.nameCard = nameCard;
        this.friendRemark = friendRemark;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFriendRemark() {
        return friendRemark;
    }
}
