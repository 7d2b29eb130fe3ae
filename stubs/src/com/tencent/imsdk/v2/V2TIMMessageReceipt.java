// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMMessageReceipt
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String msgID;
    private final String userID;
    private final String groupID;
    private final boolean peerRead;
    private final long readCount;
    private final long unreadCount;
    private final long timestamp;

    V2TIMMessageReceipt(String msgID, String userID, String groupID, boolean peerRead, long readCount, long unreadCount, long timestamp) {
        this.msgID = msgID;
        this.userID = userID;
        this.groupID = groupID;
        this.peerRead = peerRead;
        this.readCount = readCount;
        this.unreadCount = unreadCount;
        this.timestamp = timestamp;
    }

    public String getMsgID() {
        return msgID;
    }

    /** C2C: the peer user. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** C2C: whether the peer has sent a read receipt for this message. */
    public boolean isPeerRead() {
        return peerRead;
    }

    /** Group: members (other than the sender) who have read the message. */
    public long getReadCount() {
        return readCount;
    }

    /** Group: members (other than the sender) who have not read it yet. */
    public long getUnreadCount() {
        return unreadCount;
    }

    /** Seconds; when the latest read receipt arrived, 0 if none. */
    public long getTimestamp() {
        return timestamp;
    }
}
