// Stand-in support class for the Tencent IM SDK (com.tencent.imsdk.v2): not an SDK class.
// Written from the app's callers; it holds the whole in-memory IM world the stand-in managers answer from.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-memory IM world behind the stand-in: users (profile, user sig, friends), groups and, per
 * user, that user's conversations with their messages. Sender and receivers each hold their own copy
 * of a message (same msgID). The V2TIM managers answer the logged-in user's calls from this state;
 * the public methods below are for the replacement backend server and tests.
 *
 * Threading: every access holds the monitor of this object; SDK callbacks are called synchronously
 * on the calling thread (the managers' after it is released, some of the public methods' below
 * while they still hold it).
 */
public final class V2TIMStandInState {

    // Error codes the stand-in reports. The app compares only ERR_REVOKE_TIME_LIMIT_EXCEED (6223).
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_FILE_NOT_FOUND = 6008;
    public static final int ERR_IO_FAILED = 6022;
    public static final int ERR_USER_SIG_INVALID = 70001;
    public static final int ERR_MESSAGE_NOT_FOUND = 6111;
    public static final int ERR_REVOKE_TIME_LIMIT_EXCEED = 6223;
    public static final int ERR_REVOKE_NOT_ALLOWED = 6224;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    /** A one-to-one message to a user who blocked the sender (the app compares it). */
    public static final int ERR_IN_BLACKLIST = 20007;
    /** A one-to-one message from a non-friend to a user who takes none from strangers. */
    public static final int ERR_NOT_FRIENDS = 20009;
    public static final int ERR_CONVERSATION_NOT_FOUND = 51010;
    public static final int ERR_CONVERSATION_GROUP_NOT_FOUND = 51011;
    public static final int ERR_CONVERSATION_GROUP_EXISTS = 51012;

    /** Put this into deliverGroupMessage's atUserIDs to @ everybody. */
    public static final String AT_ALL = V2TIMGroupAtInfo.AT_ALL_TAG;

    /** Own messages can be revoked for this long after sending. */
    public static final long REVOKE_TIME_LIMIT_SECONDS = 120;

    private static final V2TIMStandInState INSTANCE = new V2TIMStandInState();

    public static V2TIMStandInState getInstance() {
        return INSTANCE;
    }

    private V2TIMStandInState() {
    }

    // ------------------------------------------------------------------------------------------
    // Data
    // ------------------------------------------------------------------------------------------

    static final class User {
        final String id;
        String nickName;
        String faceUrl;
        String userSig;
        final Set<String> friends = new LinkedHashSet<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Group {
        final String id;
        String name;
        String faceUrl;
        String type;
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();
        /** userID -> mute time in seconds (absent = not muted). */
        final Map<String, Long> muteTimes = new HashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    /** One conversation of one user. */
    static final class Conv {
        final String id;
        final int type;
        /** userID (C2C) or groupID (group). */
        final String target;
        /** Ascending by seq. */
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        boolean pinned;
        /** Shown in conversation lists (a message arrived, or it was pinned / put in a group). */
        boolean listed;
        long orderKey;
        final Set<Long> marks = new LinkedHashSet<>();
        final List<V2TIMGroupAtInfo> atInfos = new ArrayList<>();
        String customData;
        String draftText;
        long draftTimestamp;

        Conv(String id, int type, String target) {
            this.id = id;
            this.type = type;
            this.target = target;
        }

        V2TIMMessage last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Everything one user sees. */
    static final class World {
        final String owner;
        final Map<String, Conv> convs = new LinkedHashMap<>();
        final Map<String, Set<String>> convGroups = new LinkedHashMap<>();
        final Map<String, Integer> c2cRecvOpt = new HashMap<>();
        final Map<String, Integer> groupRecvOpt = new HashMap<>();
        final Set<String> subscribedStatus = new LinkedHashSet<>();

        World(String owner) {
            this.owner = owner;
        }
    }

    /** Thrown inside the lock by manager code; turned into onError(code, desc) outside it. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String desc) {
            super(desc, null, false, false);
            this.code = code;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, World> worlds = new HashMap<>();
    final Set<String> onlineUsers = new LinkedHashSet<>();
    /** msgID -> every stored copy. */
    final Map<String, List<V2TIMMessage>> messageIndex = new HashMap<>();
    /** msgID -> reader userID -> read time (seconds). */
    final Map<String, Map<String, Long>> readReceipts = new HashMap<>();
    final List<V2TIMConversationListFilter> subscribedUnreadFilters = new ArrayList<>();
    /** userID -> the users whose one-to-one messages userID refuses (the backend's blacklist). */
    final Map<String, Set<String>> blackLists = new HashMap<>();
    /** Users who take no one-to-one message from a non-friend. */
    final Set<String> strangersRefused = new LinkedHashSet<>();

    /** Kept across reset(): they are the app's wiring, not world data. */
    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();

    /** Dropped by reset(), as msgListeners are: the app adds them again when its screens open. */
    final List<V2TIMConversationListener> convListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    /** What the conversation listeners last heard: conversationID -> print, total and filter unread counts. */
    private Map<String, String> heardConversations = new HashMap<>();
    private long heardTotalUnread;
    private final Map<V2TIMConversationListFilter, Long> heardFilterUnread = new HashMap<>();

    Object appContext;
    int sdkAppID;
    boolean initialized;
    String loginUser = "";
    int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;

    private long lastClock;
    private long idCounter;

    // ------------------------------------------------------------------------------------------
    // Public API for the replacement server and tests
    // ------------------------------------------------------------------------------------------

    /** Adds a user, or updates the profile and sig of an existing one. A null sig accepts any sig at login. */
    public synchronized void registerUser(String userID, String nickName, String faceUrl, String userSig) {
        requireId(userID, "userID");
        User u = user(userID);
        u.nickName = nickName;
        u.faceUrl = faceUrl;
        u.userSig = userSig;
    }

    /** Makes both users friends of each other (unknown users are registered with their id as nickname). */
    public synchronized void makeFriends(String userA, String userB) {
        requireId(userA, "userA");
        requireId(userB, "userB");
        user(userA).friends.add(userB);
        user(userB).friends.add(userA);
    }

    public synchronized void removeFriendship(String userA, String userB) {
        User a = users.get(userA);
        User b = users.get(userB);
        if (a != null) {
            a.friends.remove(userB);
        }
        if (b != null) {
            b.friends.remove(userA);
        }
    }

    /**
     * Creates (or redefines) a group; the first member is the owner. Each member gets an (empty,
     * listed) group conversation.
     */
    public synchronized void createGroup(String groupID, String name, String faceUrl, String groupType, List<String> memberIDs) {
        requireId(groupID, "groupID");
        Group g = groups.computeIfAbsent(groupID, Group::new);
        g.name = name;
        g.faceUrl = faceUrl;
        g.type = groupType;
        g.members.clear();
        g.owner = null;
        addMembers(g, memberIDs);
        notifyConversationChanges();
    }

    /** A logged-in member's group listeners hear onMemberEnter with the new members. */
    public synchronized void addGroupMembers(String groupID, List<String> memberIDs) {
        Group g = requireGroup(groupID);
        List<String> before = new ArrayList<>(g.members);
        addMembers(g, memberIDs);
        List<V2TIMGroupMemberInfo> entered = new ArrayList<>();
        for (String m : g.members) {
            if (!before.contains(m)) {
                entered.add(memberInfo(m));
            }
        }
        if (!entered.isEmpty() && g.members.contains(loginUser)) {
            for (V2TIMGroupListener l : groupListeners) {
                l.onMemberEnter(groupID, entered);
            }
        }
        notifyConversationChanges();
    }

    /** Removed members keep their conversation and history but get no new messages. */
    public synchronized void removeGroupMembers(String groupID, List<String> memberIDs) {
        Group g = requireGroup(groupID);
        boolean hears = g.members.contains(loginUser);
        List<String> left = new ArrayList<>();
        if (memberIDs != null) {
            for (String m : memberIDs) {
                if (g.members.remove(m)) {
                    left.add(m);
                }
            }
            g.admins.removeAll(memberIDs);
        }
        if (g.owner != null && !g.members.contains(g.owner)) {
            g.owner = g.members.isEmpty() ? null : g.members.iterator().next();
        }
        if (hears) {
            for (String m : left) {
                for (V2TIMGroupListener l : groupListeners) {
                    l.onMemberLeave(groupID, memberInfo(m));
                }
            }
        }
    }

    /**
     * Mutes members for muteTime seconds (0 lifts the mute), as the server does for an admin; a
     * logged-in member's group listeners hear onMemberInfoChanged for the members whose mute changed.
     */
    public synchronized void setGroupMemberMuteTime(String groupID, List<String> memberIDs, long muteTime) {
        Group g = requireGroup(groupID);
        List<V2TIMGroupMemberChangeInfo> changed = new ArrayList<>();
        for (String m : nonNull(memberIDs)) {
            if (!g.members.contains(m)) {
                continue;
            }
            Long before = muteTime > 0 ? g.muteTimes.put(m, muteTime) : g.muteTimes.remove(m);
            if (before == null ? muteTime > 0 : before != muteTime) {
                changed.add(new V2TIMGroupMemberChangeInfo(m, muteTime > 0 ? muteTime : 0));
            }
        }
        if (!changed.isEmpty() && g.members.contains(loginUser)) {
            for (V2TIMGroupListener l : groupListeners) {
                l.onMemberInfoChanged(groupID, changed);
            }
        }
    }

    /**
     * Makes members admins (or plain members again), as the server does for the owner; a logged-in
     * member's group listeners hear onGrantAdministrator / onRevokeAdministrator for those that changed.
     */
    public synchronized void setGroupAdmins(String groupID, String operatorID, List<String> memberIDs, boolean admin) {
        Group g = requireGroup(groupID);
        List<V2TIMGroupMemberInfo> changed = new ArrayList<>();
        for (String m : nonNull(memberIDs)) {
            if (g.members.contains(m) && (admin ? g.admins.add(m) : g.admins.remove(m))) {
                changed.add(memberInfo(m));
            }
        }
        if (!changed.isEmpty() && g.members.contains(loginUser)) {
            for (V2TIMGroupListener l : groupListeners) {
                if (admin) {
                    l.onGrantAdministrator(groupID, memberInfo(operatorID), changed);
                } else {
                    l.onRevokeAdministrator(groupID, memberInfo(operatorID), changed);
                }
            }
        }
    }

    /** Sets the users whose one-to-one messages userID refuses, as the backend keeps them. */
    public synchronized void setBlackList(String userID, Collection<String> blockedIDs) {
        blackLists.put(userID, new LinkedHashSet<>(nonNull(blockedIDs)));
    }

    /** Whether userID refuses one-to-one messages from users who are not friends. */
    public synchronized void setStrangerMessagesRefused(String userID, boolean refused) {
        if (refused) {
            strangersRefused.add(userID);
        } else {
            strangersRefused.remove(userID);
        }
    }

    /** Pins or unpins one of userID's conversations ("c2c_x" / "group_x"), as that user's pinConversation does. */
    public void pinConversation(String userID, String conversationID, boolean pinned) {
        synchronized (this) {
            requireId(userID, "userID");
            Conv c = conv(world(userID), conversationID, true);
            c.pinned = pinned;
            if (pinned && !c.listed) {
                c.listed = true;
                c.orderKey = Math.max(c.orderKey, nextClock());
            }
        }
        notifyConversationChanges();
    }

    /**
     * Dismisses a group: it is gone for everybody (getGroupsInfo and sends report ERR_GROUP_NOT_FOUND);
     * the members keep their conversation and its history.
     */
    public synchronized void dismissGroup(String groupID) {
        groups.remove(groupID);
    }

    /**
     * Delivers a message from one user to another: the sender's copy goes into the sender's
     * conversation c2c_toUserID, the receiver's copy into c2c_fromUserID with its unread count
     * raised. content is a template built with V2TIMManager.getMessageManager().createXxxMessage(..);
     * it is copied, not changed. Returns the new msgID, or null when the receiver refuses it
     * (blacklist or strangers, as sendMessage reports ERR_IN_BLACKLIST / ERR_NOT_FRIENDS).
     */
    public String deliverC2CMessage(String fromUserID, String toUserID, V2TIMMessage content) {
        String msgID;
        synchronized (this) {
            requireId(fromUserID, "fromUserID");
            requireId(toUserID, "toUserID");
            if (content == null) {
                throw new IllegalArgumentException("content is null");
            }
            try {
                msgID = dispatch(fromUserID, toUserID, null, content.copy(), true, null, false).msgID;
            } catch (Failure refused) {
                return null;
            }
        }
        notifyConversationChanges();
        return msgID;
    }

    /**
     * Delivers a message from a member into a group: every other member gets a copy with unread
     * raised; members named in atUserIDs (or everybody, with AT_ALL) get an @ info on their
     * conversation. Returns the new msgID.
     */
    public String deliverGroupMessage(String groupID, String fromUserID, V2TIMMessage content, List<String> atUserIDs) {
        String msgID;
        synchronized (this) {
            requireId(fromUserID, "fromUserID");
            if (content == null) {
                throw new IllegalArgumentException("content is null");
            }
            Group g = requireGroup(groupID);
            if (!g.members.contains(fromUserID)) {
                throw new IllegalArgumentException(fromUserID + " is not a member of " + groupID);
            }
            msgID = dispatch(fromUserID, null, groupID, content.copy(), true, atUserIDs, false).msgID;
        }
        notifyConversationChanges();
        return msgID;
    }

    /** Marks another user online or offline for getUserStatus (the logged-in user is always online). */
    public synchronized void setUserOnline(String userID, boolean online) {
        if (online) {
            onlineUsers.add(userID);
        } else {
            onlineUsers.remove(userID);
        }
    }

    /**
     * Kicks userID offline if it is the logged-in user: login status becomes LOGOUT and every
     * V2TIMSDKListener gets onKickedOffline(). Returns whether someone was kicked.
     */
    public boolean kickOffline(String userID) {
        synchronized (this) {
            if (userID == null || !userID.equals(loginUser) || loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                return false;
            }
            loginUser = "";
            loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
        }
        for (V2TIMSDKListener l : sdkListeners) {
            l.onKickedOffline();
        }
        return true;
    }

    /**
     * Revokes, as the server does for a group admin, every message senderID sent into the group
     * with a seq from fromSeq to toSeq: each copy gets status 6 and the operator's profile, and a
     * logged-in member's message listeners hear of it. Returns how many messages were revoked.
     */
    public int revokeGroupMessages(String groupID, String senderID, long fromSeq, long toSeq, String operatorID) {
        List<String> revoked = new ArrayList<>();
        V2TIMUserFullInfo operator;
        boolean notify;
        synchronized (this) {
            operator = profile(operatorID);
            for (Map.Entry<String, List<V2TIMMessage>> e : messageIndex.entrySet()) {
                for (V2TIMMessage m : e.getValue()) {
                    if (groupID.equals(m.groupID) && senderID.equals(m.sender) && m.seq >= fromSeq && m.seq <= toSeq
                            && m.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                        markRevoked(m, operator);
                        if (!revoked.contains(e.getKey())) revoked.add(e.getKey());
                    }
                }
            }
            Group g = groups.get(groupID);
            notify = g != null && g.members.contains(loginUser);
        }
        if (notify) {
            for (String msgID : revoked) {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvMessageRevoked(msgID, operator, "");
                }
            }
        }
        notifyConversationChanges();
        return revoked.size();
    }

    /**
     * Revokes, as another user's app does, a message that senderID sent: every copy gets status 6
     * and the sender's profile; if the logged-in user holds a copy, its message listeners hear of it.
     * Returns whether the message was revoked.
     */
    public boolean revokeMessage(String senderID, String msgID) {
        V2TIMUserFullInfo operator;
        boolean notify = false;
        synchronized (this) {
            List<V2TIMMessage> copies = copiesOf(msgID);
            if (copies.isEmpty() || !copies.get(0).sender.equals(senderID)) {
                return false;
            }
            operator = profile(senderID);
            for (V2TIMMessage m : copies) {
                markRevoked(m, operator);
            }
            if (!loginUser.isEmpty() && !loginUser.equals(senderID)) {
                for (Conv c : world(loginUser).convs.values()) {
                    notify |= c.messages.stream().anyMatch(m -> msgID.equals(m.msgID));
                }
            }
        }
        if (notify) {
            for (V2TIMAdvancedMsgListener l : msgListeners) {
                l.onRecvMessageRevoked(msgID, operator, "");
            }
        }
        notifyConversationChanges();
        return true;
    }

    /** Empties the world and logs out without callbacks. SDK listeners and the init state are kept. */
    public synchronized void reset() {
        users.clear();
        groups.clear();
        worlds.clear();
        onlineUsers.clear();
        messageIndex.clear();
        readReceipts.clear();
        subscribedUnreadFilters.clear();
        blackLists.clear();
        strangersRefused.clear();
        msgListeners.clear();
        convListeners.clear();
        groupListeners.clear();
        heardConversations.clear();
        heardTotalUnread = 0;
        heardFilterUnread.clear();
        loginUser = "";
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    }

    // ------------------------------------------------------------------------------------------
    // Helpers for the managers (call with the monitor held)
    // ------------------------------------------------------------------------------------------

    synchronized long nextClock() {
        long t = System.currentTimeMillis();
        if (t <= lastClock) {
            t = lastClock + 1;
        }
        lastClock = t;
        return t;
    }

    synchronized String newId(String prefix) {
        idCounter++;
        return prefix + "-" + System.currentTimeMillis() + "-" + idCounter + "-"
                + UUID.randomUUID().toString().substring(0, 8);
    }

    static String c2cConversationID(String userID) {
        return "c2c_" + userID;
    }

    static String groupConversationID(String groupID) {
        return "group_" + groupID;
    }

    private static void requireId(String id, String what) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException(what + " is empty");
        }
    }

    private Group requireGroup(String groupID) {
        Group g = groupID == null ? null : groups.get(groupID);
        if (g == null) {
            throw new IllegalArgumentException("no group " + groupID);
        }
        return g;
    }

    private void addMembers(Group g, List<String> memberIDs) {
        if (memberIDs == null) {
            return;
        }
        long clock = nextClock();
        for (String m : memberIDs) {
            if (m == null || m.isEmpty() || !g.members.add(m)) {
                continue;
            }
            user(m);
            if (g.owner == null) {
                g.owner = m;
            }
            Conv c = conv(world(m), groupConversationID(g.id), true);
            if (!c.listed) {
                c.listed = true;
                c.orderKey = Math.max(c.orderKey, clock);
            }
        }
    }

    User user(String userID) {
        User u = users.get(userID);
        if (u == null) {
            u = new User(userID);
            u.nickName = userID;
            u.faceUrl = "";
            users.put(userID, u);
        }
        return u;
    }

    World world(String userID) {
        return worlds.computeIfAbsent(userID, World::new);
    }

    /** The logged-in user's world; fails with ERR_NOT_LOGGED_IN when nobody is logged in. */
    World loginWorld() {
        if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED || loginUser.isEmpty()) {
            throw new Failure(ERR_NOT_LOGGED_IN, "not logged in");
        }
        return world(loginUser);
    }

    /** Parses "c2c_x" / "group_x"; returns the existing record, a new stored one (create) or an unstored one. */
    Conv conv(World w, String conversationID, boolean create) {
        Conv c = w.convs.get(conversationID);
        if (c != null) {
            return c;
        }
        if (conversationID == null) {
            throw new Failure(ERR_INVALID_PARAMETERS, "conversationID is null");
        }
        if (conversationID.startsWith("c2c_") && conversationID.length() > 4) {
            c = new Conv(conversationID, V2TIMConversation.V2TIM_C2C, conversationID.substring(4));
        } else if (conversationID.startsWith("group_") && conversationID.length() > 6) {
            c = new Conv(conversationID, V2TIMConversation.V2TIM_GROUP, conversationID.substring(6));
        } else {
            throw new Failure(ERR_INVALID_PARAMETERS, "invalid conversationID: " + conversationID);
        }
        if (create) {
            w.convs.put(conversationID, c);
        }
        return c;
    }

    V2TIMUserFullInfo profile(String userID) {
        User u = users.get(userID);
        return u == null ? new V2TIMUserFullInfo(userID, userID, "")
                : new V2TIMUserFullInfo(u.id, u.nickName, u.faceUrl);
    }

    boolean isOnline(String userID) {
        return onlineUsers.contains(userID)
                || (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED && userID != null && userID.equals(loginUser));
    }

    /** Listed conversations, pinned first, then newest orderKey first. */
    List<Conv> sortedListed(World w) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : w.convs.values()) {
            if (c.listed) {
                list.add(c);
            }
        }
        list.sort((a, b) -> {
            if (a.pinned != b.pinned) {
                return a.pinned ? -1 : 1;
            }
            return Long.compare(b.orderKey, a.orderKey);
        });
        return list;
    }

    boolean matches(World w, Conv c, V2TIMConversationListFilter f) {
        if (f == null) {
            return true;
        }
        if (f.getConversationType() != 0 && f.getConversationType() != c.type) {
            return false;
        }
        String group = f.getConversationGroup();
        if (group != null && !group.isEmpty()) {
            Set<String> ids = w.convGroups.get(group);
            if (ids == null || !ids.contains(c.id)) {
                return false;
            }
        }
        long markType = f.getMarkType();
        if (markType != 0 && (markBits(c) & markType) != markType) {
            return false;
        }
        if (f.getHasUnreadCount() && c.unread <= 0 && !c.marks.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD)) {
            return false;
        }
        if (f.getHasGroupAtInfo() && c.atInfos.isEmpty()) {
            return false;
        }
        return true;
    }

    static long markBits(Conv c) {
        long bits = 0;
        for (Long m : c.marks) {
            bits |= m;
        }
        return bits;
    }

    V2TIMConversation snapshot(World w, Conv c) {
        V2TIMConversation s = new V2TIMConversation();
        s.conversationID = c.id;
        s.type = c.type;
        if (c.type == V2TIMConversation.V2TIM_C2C) {
            s.userID = c.target;
            User u = users.get(c.target);
            s.showName = u != null && u.nickName != null && !u.nickName.isEmpty() ? u.nickName : c.target;
            s.faceUrl = u != null ? u.faceUrl : "";
            Integer opt = w.c2cRecvOpt.get(c.target);
            s.recvOpt = opt == null ? 0 : opt;
        } else {
            s.groupID = c.target;
            Group g = groups.get(c.target);
            s.showName = g != null && g.name != null && !g.name.isEmpty() ? g.name : c.target;
            s.faceUrl = g != null ? g.faceUrl : "";
            s.groupType = g != null ? g.type : null;
            Integer opt = w.groupRecvOpt.get(c.target);
            s.recvOpt = opt == null ? 0 : opt;
        }
        s.unreadCount = c.unread;
        s.pinned = c.pinned;
        s.orderKey = c.orderKey;
        s.lastMessage = c.last();
        s.markList = new ArrayList<>(c.marks);
        s.groupAtInfoList = new ArrayList<>(c.atInfos);
        s.customData = c.customData;
        s.draftText = c.draftText;
        s.draftTimestamp = c.draftTimestamp;
        List<String> groupNames = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : w.convGroups.entrySet()) {
            if (e.getValue().contains(c.id)) {
                groupNames.add(e.getKey());
            }
        }
        s.conversationGroupList = groupNames;
        return s;
    }

    /** Marks a copy of a message revoked by operator. */
    static void markRevoked(V2TIMMessage m, V2TIMUserFullInfo operator) {
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        m.revokerInfo = operator;
        m.revokeReason = "";
    }

    V2TIMGroupMemberInfo memberInfo(String userID) {
        V2TIMUserFullInfo p = profile(userID);
        return new V2TIMGroupMemberInfo(userID, p.getNickName(), p.getFaceUrl());
    }

    /** Everything a conversation listener is told about when it changes. */
    private String print(V2TIMConversation c) {
        V2TIMMessage last = c.lastMessage;
        return c.showName + '|' + c.faceUrl + '|' + c.recvOpt + '|' + c.unreadCount + '|' + c.pinned + '|' + c.orderKey
                + '|' + (last == null ? "" : last.msgID + ':' + last.status) + '|' + c.markList + '|' + c.groupAtInfoList.size()
                + '|' + c.customData + '|' + c.draftText + '|' + c.conversationGroupList;
    }

    private long unread(World w, V2TIMConversationListFilter filter) {
        long total = 0;
        for (Conv c : w.convs.values()) {
            if (c.listed && matches(w, c, filter)) {
                total += c.unread;
            }
        }
        return total;
    }

    /** Takes what the logged-in user's conversations are now as already heard (at login). */
    synchronized void rememberConversations() {
        World w = world(loginUser);
        heardConversations.clear();
        for (Conv c : sortedListed(w)) {
            heardConversations.put(c.id, print(snapshot(w, c)));
        }
        heardTotalUnread = unread(w, null);
        heardFilterUnread.clear();
    }

    /**
     * Tells the conversation listeners what changed in the logged-in user's conversations since
     * they last heard: new, changed and deleted conversations, the total unread count and the
     * unread count of each subscribed filter.
     */
    void notifyConversationChanges() {
        List<V2TIMConversation> added = new ArrayList<>();
        List<V2TIMConversation> changed = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        Long total = null;
        Map<V2TIMConversationListFilter, Long> filters = new LinkedHashMap<>();
        synchronized (this) {
            if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED || loginUser.isEmpty()) {
                return;
            }
            World w = world(loginUser);
            Map<String, String> now = new HashMap<>();
            for (Conv c : sortedListed(w)) {
                V2TIMConversation snap = snapshot(w, c);
                String p = print(snap);
                now.put(c.id, p);
                String before = heardConversations.get(c.id);
                if (before == null) {
                    added.add(snap);
                } else if (!before.equals(p)) {
                    changed.add(snap);
                }
            }
            for (String id : heardConversations.keySet()) {
                if (!now.containsKey(id)) {
                    deleted.add(id);
                }
            }
            heardConversations = now;
            long t = unread(w, null);
            if (t != heardTotalUnread) {
                heardTotalUnread = t;
                total = t;
            }
            for (V2TIMConversationListFilter f : subscribedUnreadFilters) {
                long n = unread(w, f);
                Long before = heardFilterUnread.put(f, n);
                if (before == null || before != n) {
                    filters.put(f, n);
                }
            }
        }
        for (V2TIMConversationListener l : convListeners) {
            if (!added.isEmpty()) {
                l.onNewConversation(added);
            }
            if (!changed.isEmpty()) {
                l.onConversationChanged(changed);
            }
            if (!deleted.isEmpty()) {
                l.onConversationDeleted(deleted);
            }
            if (total != null) {
                l.onTotalUnreadMessageCountChanged(total);
            }
            for (Map.Entry<V2TIMConversationListFilter, Long> e : filters.entrySet()) {
                l.onUnreadMessageCountChangedByFilter(e.getKey(), e.getValue());
            }
        }
    }

    /** Removes a conversation's messages (and their index entries for this user). */
    void clearMessages(Conv c) {
        for (V2TIMMessage m : c.messages) {
            List<V2TIMMessage> copies = messageIndex.get(m.msgID);
            if (copies != null) {
                copies.removeIf(x -> x == m);
                if (copies.isEmpty()) {
                    messageIndex.remove(m.msgID);
                    readReceipts.remove(m.msgID);
                }
            }
        }
        c.messages.clear();
        c.unread = 0;
        c.atInfos.clear();
    }

    /**
     * Stores a message in the world. sent is the sender's copy (used as is: the caller's object
     * when it is a fresh message); receivers get copies. With onlineUserOnly nothing is stored.
     * Fails with ERR_GROUP_NOT_FOUND / ERR_NOT_GROUP_MEMBER for bad group sends, and with
     * ERR_IN_BLACKLIST / ERR_NOT_FRIENDS when the receiver of a one-to-one message refuses it.
     */
    V2TIMMessage dispatch(String from, String toUser, String groupID, V2TIMMessage sent, boolean newMsgID,
                          List<String> atUserIDs, boolean onlineUserOnly) {
        Group g = null;
        if (groupID != null) {
            g = groups.get(groupID);
            if (g == null) {
                throw new Failure(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            }
            if (!g.members.contains(from)) {
                throw new Failure(ERR_NOT_GROUP_MEMBER, from + " is not a member of " + groupID);
            }
        } else if (!toUser.equals(from)) {
            if (blackLists.getOrDefault(toUser, Collections.emptySet()).contains(from)) {
                throw new Failure(ERR_IN_BLACKLIST, "the receiver has blocked the sender");
            }
            if (strangersRefused.contains(toUser) && !user(toUser).friends.contains(from)) {
                throw new Failure(ERR_NOT_FRIENDS, "the receiver takes no messages from strangers");
            }
        }
        long clock = nextClock();
        if (newMsgID || sent.msgID == null || messageIndex.containsKey(sent.msgID)) {
            sent.msgID = newId("msg");
        }
        User sender = user(from);
        sent.seq = clock;
        sent.timestamp = clock / 1000;
        sent.sender = from;
        sent.nickName = sender.nickName;
        sent.faceUrl = sender.faceUrl;
        sent.friendRemark = "";
        sent.nameCard = "";
        sent.groupID = groupID;
        sent.userID = groupID == null ? toUser : null;
        sent.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        sent.self = true;
        sent.revokerInfo = null;
        sent.revokeReason = null;
        if (onlineUserOnly) {
            return sent;
        }

        String convOfSender = groupID == null ? c2cConversationID(toUser) : groupConversationID(groupID);
        store(world(from), convOfSender, sent, clock, false, 0);

        List<String> receivers = new ArrayList<>();
        if (g == null) {
            if (!toUser.equals(from)) {
                receivers.add(toUser);
            }
        } else {
            for (String m : g.members) {
                if (!m.equals(from)) {
                    receivers.add(m);
                }
            }
        }
        boolean atAll = atUserIDs != null && atUserIDs.contains(AT_ALL);
        for (String r : receivers) {
            V2TIMMessage copy = sent.copy();
            copy.self = false;
            if (g == null) {
                copy.userID = from;
            }
            int atType = 0;
            if (g != null) {
                boolean atMe = atUserIDs != null && atUserIDs.contains(r);
                atType = atMe && atAll ? V2TIMGroupAtInfo.AT_TYPE_AT_ALL_AT_ME
                        : atMe ? V2TIMGroupAtInfo.AT_TYPE_AT_ME
                        : atAll ? V2TIMGroupAtInfo.AT_TYPE_AT_ALL : 0;
            }
            String convId = g == null ? c2cConversationID(from) : groupConversationID(groupID);
            store(world(r), convId, copy, clock, true, atType);
        }
        return sent;
    }

    private void store(World w, String convId, V2TIMMessage m, long clock, boolean incoming, int atType) {
        Conv c = conv(w, convId, true);
        c.messages.add(m);
        c.listed = true;
        c.orderKey = clock;
        if (incoming) {
            c.unread++;
            if (atType != 0) {
                c.atInfos.add(new V2TIMGroupAtInfo(m.seq, atType));
            }
        }
        messageIndex.computeIfAbsent(m.msgID, k -> new ArrayList<>()).add(m);
        if (incoming && !loginUser.isEmpty() && w == world(loginUser)) {
            for (V2TIMAdvancedMsgListener l : msgListeners) {
                l.onRecvNewMessage(m);
            }
        }
    }

    /** Copies of a message anywhere in the world, empty if unknown. */
    List<V2TIMMessage> copiesOf(String msgID) {
        List<V2TIMMessage> l = msgID == null ? null : messageIndex.get(msgID);
        return l == null ? Collections.emptyList() : l;
    }

    // ------------------------------------------------------------------------------------------
    // Callback helpers (call without the monitor)
    // ------------------------------------------------------------------------------------------

    static void fail(V2TIMCallback cb, Failure f) {
        if (cb != null) {
            cb.onError(f.code, f.getMessage());
        }
    }

    static void fail(V2TIMValueCallback<?> cb, Failure f) {
        if (cb != null) {
            cb.onError(f.code, f.getMessage());
        }
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) {
            cb.onSuccess();
        }
    }

    static <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) {
            cb.onSuccess(value);
        }
    }

    static <T> List<T> page(List<T> all, long start, int count) {
        int from = (int) Math.max(0, Math.min(start, all.size()));
        int to = count <= 0 ? all.size() : (int) Math.min((long) from + count, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    static List<String> nonNull(Collection<String> c) {
        List<String> l = new ArrayList<>();
        if (c != null) {
            for (Iterator<String> it = c.iterator(); it.hasNext(); ) {
                String s = it.next();
                if (s != null) {
                    l.add(s);
                }
            }
        }
        return l;
    }
}
