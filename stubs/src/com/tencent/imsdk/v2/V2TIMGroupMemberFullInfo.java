// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/** Only read by the app (no call of the stand-in returns it); the constructor is for tests and the replacement server. */
public class V2TIMGroupMemberFullInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;
    private final String nameCard;
    private final String friendRemark;

    public V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl, String nameCard, String friendRemark) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.nameCard = nameCard;
        this.friendRemark = friendRemark;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFriendRemark() {
        return friendRemark;
    }
}
