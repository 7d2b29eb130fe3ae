// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMConversation
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** A snapshot of one conversation of the logged-in user, taken when the call answered. */
public class V2TIMConversation {
    public static final int V2TIM_UNKNOWN = 0;
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    public static final long V2TIM_CONVERSATION_MARK_TYPE_STAR = 1L;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_UNREAD = 1L << 1;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_FOLD = 1L << 2;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_HIDE = 1L << 3;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String groupType;
    String showName;
    String faceUrl;
    int unreadCount;
    int recvOpt;
    boolean pinned;
    long orderKey;
    String draftText;
    long draftTimestamp;
    V2TIMMessage lastMessage;
    List<Long> markList = new ArrayList<>();
    List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();
    String customData;
    List<String> conversationGroupList = new ArrayList<>();

    V2TIMConversation() {
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** 0 = receive and notify, 2 = receive without notification. */
    public int getRecvOpt() {
        return recvOpt;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** Stand-in clock (ms) of the last message, or of when the conversation appeared. */
    public long getOrderKey() {
        return orderKey;
    }

    public String getDraftText() {
        return draftText;
    }

    public long getDraftTimestamp() {
        return draftTimestamp;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public List<Long> getMarkList() {
        return markList;
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    public String getCustomData() {
        return customData;
    }

    public List<String> getConversationGroupList() {
        return conversationGroupList;
    }

    @Override
    public String toString() {
        return "V2TIMConversation{" + conversationID + ", showName=" + showName + ", unread=" + unreadCount
                + ", pinned=" + pinned + ", marks=" + markList + ", groups=" + conversationGroupList + "}";
    }
}
