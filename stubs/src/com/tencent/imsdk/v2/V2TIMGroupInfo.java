// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMGroupInfo
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupName;
    private final String faceUrl;
    private final String groupType;
    private final String owner;
    private final int memberCount;

    /**
     * Unlike the SDK class, which has a public constructor and setters, only this package can
     * build one, and it never changes.
     */
    V2TIMGroupInfo(String groupID, String groupName, String faceUrl, String groupType, String owner, int memberCount) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.groupType = groupType;
        this.owner = owner;
        this.memberCount = memberCount;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
