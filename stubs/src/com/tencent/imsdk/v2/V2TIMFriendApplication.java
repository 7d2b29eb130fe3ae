// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMFriendApplication
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/** Only read by the app (no call of the stand-in returns it); the constructor is for tests and the replacement server. */
public class V2TIMFriendApplication {
    private final String userID;
    private final String nickname;
    private final String faceUrl;
    private final String addWording;
    private final String addSource;

    public V2TIMFriendApplication(String userID, String nickname, String faceUrl, String addWording, String addSource) {
        this.userID = userID;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
        this.addWording = addWording;
        this.addSource = addSource;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddWording() {
        return addWording;
    }

    public String getAddSource() {
        return addSource;
    }
}
