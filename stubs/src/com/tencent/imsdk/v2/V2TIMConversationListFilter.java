// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMConversationListFilter
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

/**
 * Unset fields do not filter: type 0 = any, group null/empty = any, markType 0 = any (otherwise a
 * conversation needs every mark bit of markType), false flags = no condition.
 */
public class V2TIMConversationListFilter {
    private int conversationType;
    private String conversationGroup;
    private long markType;
    private boolean hasUnreadCount;
    private boolean hasGroupAtInfo;

    public V2TIMConversationListFilter() {
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationGroup() {
        return conversationGroup;
    }

    public void setConversationGroup(String conversationGroup) {
        this.conversationGroup = conversationGroup;
    }

    public long getMarkType() {
        return markType;
    }

    public void setMarkType(long markType) {
        this.markType = markType;
    }

    public boolean getHasUnreadCount() {
        return hasUnreadCount;
    }

    public void setHasUnreadCount(boolean hasUnreadCount) {
        this.hasUnreadCount = hasUnreadCount;
    }

    public boolean getHasGroupAtInfo() {
        return hasGroupAtInfo;
    }

    public void setHasGroupAtInfo(boolean hasGroupAtInfo) {
        this.hasGroupAtInfo = hasGroupAtInfo;
    }
}
