// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMMessageManager
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.tencent.imsdk.v2.V2TIMStandInState.Conv;
import com.tencent.imsdk.v2.V2TIMStandInState.Failure;
import com.tencent.imsdk.v2.V2TIMStandInState.World;

/** Messages of the logged-in user, answered from V2TIMStandInState. */
public class V2TIMMessageManager {
    private final V2TIMStandInState s = V2TIMStandInState.getInstance();

    V2TIMMessageManager() {
    }

    // ---- create ------------------------------------------------------------------------------

    /** A new unsent message: self, sender = login user, status SENDING, a unique msgID. */
    private V2TIMMessage create(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        synchronized (s) {
            long clock = s.nextClock();
            m.msgID = s.newId("msg");
            m.seq = clock;
            m.timestamp = clock / 1000;
            m.sender = s.loginUser;
            if (!s.loginUser.isEmpty()) {
                V2TIMUserFullInfo me = s.profile(s.loginUser);
                m.nickName = me.getNickName();
                m.faceUrl = me.getFaceUrl();
            }
        }
        m.self = true;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        m.elemType = elemType;
        return m;
    }

    private String uuid(String kind) {
        return s.newId(kind);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    /** A group text that mentions atUserList (members' conversations get an @ info when it is sent). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage m = createTextMessage(text);
        m.groupAtUserList = atUserList == null ? null : new ArrayList<>(atUserList);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem(data, description, extension);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        // The image is neither read nor uploaded in this stub. The element only records the given
        // path and a generated id, whereas the SDK uploads the file when the message is sent.
        m.imageElem = new V2TIMImageElem(imagePath, uuid("image"));
        return m;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        m.soundElem = new V2TIMSoundElem(soundPath, uuid("sound"), duration);
        return m;
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        m.videoElem = new V2TIMVideoElem(videoFilePath, type, duration, snapshotPath, uuid("video"), uuid("snapshot"));
        return m;
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_FILE);
        m.fileElem = new V2TIMFileElem(filePath, fileName, uuid("file"));
        return m;
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION);
        m.locationElem = new V2TIMLocationElem(desc, longitude, latitude);
        return m;
    }

    // ---- send --------------------------------------------------------------------------------

    /**
     * Sends to receiver (C2C) or groupID. A fresh message is stored as is (status SEND_SUCC) in the
     * sender's conversation and copied to the receivers; a message that was already sent is sent
     * again as a new copy with a new msgID (forwarding). onlineUserOnly messages are not stored.
     * Returns the msgID.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // Unlike the SDK, priority and offlinePushInfo are ignored here, so priority has no effect
        // and no offline push is sent. The whole send also finishes on the calling thread, so the
        // callback runs before sendMessage returns, whereas the SDK reports the result
        // asynchronously.
        V2TIMMessage sent;
        boolean forward = false;
        try {
            synchronized (s) {
                s.loginWorld();
                if (message == null) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "message is null");
                }
                boolean group = groupID != null && !groupID.isEmpty();
                if (!group && (receiver == null || receiver.isEmpty())) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "receiver and groupID are both empty");
                }
                forward = message.msgID != null && s.messageIndex.containsKey(message.msgID);
                V2TIMMessage target = forward ? message.copy() : message;
                sent = s.dispatch(s.loginUser, group ? null : receiver, group ? groupID : null, target, forward, forward ? null : target.groupAtUserList, onlineUserOnly);
            }
        } catch (Failure f) {
            if (message != null && !forward) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
            V2TIMStandInState.fail(callback, f);
            return message == null ? null : message.msgID;
        }
        s.notifyConversationChanges();
        int type = sent.elemType;
        // Media files are not uploaded in this stub. The SDK reports upload progress as it goes,
        // while here onProgress is called once, with 100, just before success.
        if (callback != null && (type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE || type == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
                || type == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO || type == V2TIMMessage.V2TIM_ELEM_TYPE_FILE)) {
            callback.onProgress(100);
        }
        V2TIMStandInState.ok(callback, sent);
        return sent.msgID;
    }

    // ---- history -----------------------------------------------------------------------------

    /** Older than lastMsg (or the newest when null), newest first, at most count. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result;
        try {
            synchronized (s) {
                World w = s.loginWorld();
                if (userID == null || userID.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "userID is empty");
                }
                result = history(w.convs.get(V2TIMStandInState.c2cConversationID(userID)), lastMsg, count, true);
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMMessageListGetOption o = new V2TIMMessageListGetOption();
        o.setGroupID(groupID);
        o.setCount(count);
        o.setLastMsg(lastMsg);
        getHistoryMessageList(o, callback);
    }

    /**
     * OLDER types (1, 3): older than lastMsg, newest first. NEWER types (2, 4): newer than lastMsg
     * (or from the oldest when null), oldest first. At most count messages.
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result;
        try {
            synchronized (s) {
                World w = s.loginWorld();
                if (option == null) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "option is null");
                }
                String convId;
                if (option.getGroupID() != null && !option.getGroupID().isEmpty()) {
                    convId = V2TIMStandInState.groupConversationID(option.getGroupID());
                } else if (option.getUserID() != null && !option.getUserID().isEmpty()) {
                    convId = V2TIMStandInState.c2cConversationID(option.getUserID());
                } else {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "userID and groupID are both empty");
                }
                int t = option.getGetType();
                // The SDK reads CLOUD types from the server and LOCAL types from the device
                // database. This stub serves both from the same in-memory conversation, so only
                // the older-versus-newer direction changes the result.
                boolean older = t != V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                        && t != V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
                result = history(w.convs.get(convId), option.getLastMsg(), option.getCount(), older);
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    private static List<V2TIMMessage> history(Conv c, V2TIMMessage last, int count, boolean older) {
        List<V2TIMMessage> out = new ArrayList<>();
        if (c == null || count <= 0) {
            return out;
        }
        long anchor = 0;
        if (last != null) {
            anchor = last.seq;
            for (V2TIMMessage m : c.messages) {
                if (m.msgID != null && m.msgID.equals(last.msgID)) {
                    anchor = m.seq;
                    break;
                }
            }
        }
        int n = c.messages.size();
        for (int k = 0; k < n && out.size() < count; k++) {
            V2TIMMessage m = c.messages.get(older ? n - 1 - k : k);
            if (m.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                continue;
            }
            if (anchor > 0 && (older ? m.seq >= anchor : m.seq <= anchor)) {
                continue;
            }
            out.add(m);
        }
        return out;
    }

    // ---- receipts ----------------------------------------------------------------------------

    /** C2C: isPeerRead = the other party sent a read receipt. Group: read/unread counts among members other than the sender. */
    public void getMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMValueCallback<List<V2TIMMessageReceipt>> callback) {
        List<V2TIMMessageReceipt> result = new ArrayList<>();
        try {
            synchronized (s) {
                s.loginWorld();
                if (messageList == null) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "messageList is null");
                }
                for (V2TIMMessage m : messageList) {
                    if (m == null || m.msgID == null) {
                        continue;
                    }
                    Map<String, Long> readers = s.readReceipts.getOrDefault(m.msgID, Collections.emptyMap());
                    long latest = 0;
                    for (Long t : readers.values()) {
                        latest = Math.max(latest, t);
                    }
                    if (m.groupID != null && !m.groupID.isEmpty()) {
                        V2TIMStandInState.Group g = s.groups.get(m.groupID);
                        int others = g == null ? 0 : g.members.size() - (g.members.contains(m.sender) ? 1 : 0);
                        long read = 0;
                        for (String r : readers.keySet()) {
                            if (!r.equals(m.sender)) {
                                read++;
                            }
                        }
                        result.add(new V2TIMMessageReceipt(m.msgID, null, m.groupID, false, read, Math.max(0, others - read), latest));
                    } else {
                        String other = s.loginUser.equals(m.sender) ? m.userID : s.loginUser;
                        boolean peerRead = other != null && readers.containsKey(other);
                        result.add(new V2TIMMessageReceipt(m.msgID, m.userID, null, peerRead, peerRead ? 1 : 0, peerRead ? 0 : 1, latest));
                    }
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    /** Records that the logged-in user has read these messages (own messages are skipped). */
    public void sendMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        try {
            synchronized (s) {
                s.loginWorld();
                if (messageList == null || messageList.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "messageList is empty");
                }
                long now = System.currentTimeMillis() / 1000;
                for (V2TIMMessage m : messageList) {
                    if (m == null || m.msgID == null || s.loginUser.equals(m.sender) || !s.messageIndex.containsKey(m.msgID)) {
                        continue;
                    }
                    s.readReceipts.computeIfAbsent(m.msgID, k -> new java.util.LinkedHashMap<>()).put(s.loginUser, now);
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback);
    }

    /** The logged-in user's stored copies of the given messages (unknown ids are skipped). */
    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        try {
            synchronized (s) {
                World w = s.loginWorld();
                for (Conv c : w.convs.values()) {
                    for (V2TIMMessage m : c.messages) {
                        if (messageIDList != null && messageIDList.contains(m.msgID)) {
                            result.add(m);
                        }
                    }
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    // ---- revoke ------------------------------------------------------------------------------

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !s.msgListeners.contains(listener)) {
            s.msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        s.msgListeners.remove(listener);
    }

    /**
     * The sender (or the group owner, for group messages) can revoke within
     * REVOKE_TIME_LIMIT_SECONDS; every copy (and the given object) gets status 6 and the revoker's
     * profile.
     */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        try {
            synchronized (s) {
                s.loginWorld();
                if (message == null) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "message is null");
                }
                List<V2TIMMessage> copies = s.copiesOf(message.msgID);
                if (copies.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_MESSAGE_NOT_FOUND, "message not found: " + message.msgID);
                }
                V2TIMMessage stored = copies.get(0);
                boolean isSender = s.loginUser.equals(stored.sender);
                V2TIMStandInState.Group g = stored.groupID == null ? null : s.groups.get(stored.groupID);
                boolean isOwner = g != null && s.loginUser.equals(g.owner);
                if (!isSender && !isOwner) {
                    throw new Failure(V2TIMStandInState.ERR_REVOKE_NOT_ALLOWED, "only the sender can revoke this message");
                }
                if (System.currentTimeMillis() / 1000 - stored.timestamp > V2TIMStandInState.REVOKE_TIME_LIMIT_SECONDS) {
                    throw new Failure(V2TIMStandInState.ERR_REVOKE_TIME_LIMIT_EXCEED, "revoke time limit exceeded");
                }
                V2TIMUserFullInfo revoker = s.profile(s.loginUser);
                List<V2TIMMessage> all = new ArrayList<>(copies);
                all.add(message);
                for (V2TIMMessage m : all) {
                    V2TIMStandInState.markRevoked(m, revoker);
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        s.notifyConversationChanges();
        V2TIMStandInState.ok(callback);
    }

    // ---- receive options, clearing -----------------------------------------------------------

    /** Stores the option (0 = receive and notify, 2 = receive without notification) per peer; conversations report it as recvOpt. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        try {
            synchronized (s) {
                World w = s.loginWorld();
                checkOpt(opt);
                if (userIDList == null || userIDList.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "userIDList is empty");
                }
                for (String id : V2TIMStandInState.nonNull(userIDList)) {
                    w.c2cRecvOpt.put(id, opt);
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        s.notifyConversationChanges();
        V2TIMStandInState.ok(callback);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        try {
            synchronized (s) {
                World w = s.loginWorld();
                checkOpt(opt);
                if (groupID == null || groupID.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "groupID is empty");
                }
                if (!s.groups.containsKey(groupID)) {
                    throw new Failure(V2TIMStandInState.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                }
                w.groupRecvOpt.put(groupID, opt);
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        s.notifyConversationChanges();
        V2TIMStandInState.ok(callback);
    }

    private static void checkOpt(int opt) {
        if (opt < 0 || opt > 2) {
            throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "invalid receive option " + opt);
        }
    }

    /** Removes the logged-in user's messages with userID; the conversation stays, without a last message. */
    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clearHistory(userID == null || userID.isEmpty() ? null : V2TIMStandInState.c2cConversationID(userID), callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clearHistory(groupID == null || groupID.isEmpty() ? null : V2TIMStandInState.groupConversationID(groupID), callback);
    }

    private void clearHistory(String convId, V2TIMCallback callback) {
        try {
            synchronized (s) {
                World w = s.loginWorld();
                if (convId == null) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "id is empty");
                }
                Conv c = w.convs.get(convId);
                if (c != null) {
                    s.clearMessages(c);
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        s.notifyConversationChanges();
        V2TIMStandInState.ok(callback);
    }

    // ---- search ------------------------------------------------------------------------------

    /**
     * Searches the logged-in user's messages (not revoked) by keywords (case-insensitive, OR or AND)
     * in text, custom data/description, file names and location descriptions, and by elem type.
     * With a conversationID: one item, totalCount = matching messages, the page
     * (pageIndex * pageSize ...) newest first. Without: one item per conversation (newest match
     * first), totalCount = matching conversations, conversations paged.
     */
    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        V2TIMMessageSearchResult result;
        try {
            synchronized (s) {
                World w = s.loginWorld();
                if (param == null) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "param is null");
                }
                List<String> keywords = new ArrayList<>();
                for (String k : V2TIMStandInState.nonNull(param.getKeywordList())) {
                    if (!k.isEmpty()) {
                        keywords.add(k.toLowerCase(Locale.ROOT));
                    }
                }
                List<Integer> types = param.getMessageTypeList();
                boolean and = param.getKeywordListMatchType() == V2TIMMessageSearchParam.V2TIM_KEYWORD_LIST_MATCH_TYPE_AND;
                int pageSize = Math.max(0, param.getPageSize());
                long start = (long) Math.max(0, param.getPageIndex()) * pageSize;

                String cid = param.getConversationID();
                List<Conv> convs = new ArrayList<>();
                if (cid != null && !cid.isEmpty()) {
                    Conv c = w.convs.get(cid);
                    if (c != null) {
                        convs.add(c);
                    }
                } else {
                    convs.addAll(w.convs.values());
                }
                List<V2TIMMessageSearchResultItem> items = new ArrayList<>();
                List<Long> newest = new ArrayList<>();
                for (Conv c : convs) {
                    List<V2TIMMessage> hits = new ArrayList<>();
                    for (int i = c.messages.size() - 1; i >= 0; i--) {
                        V2TIMMessage m = c.messages.get(i);
                        if (m.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED || m.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                            continue;
                        }
                        if (types != null && !types.isEmpty() && !types.contains(m.elemType)) {
                            continue;
                        }
                        if (!keywords.isEmpty() && !keywordsMatch(searchText(m), keywords, and)) {
                            continue;
                        }
                        hits.add(m);
                    }
                    if (hits.isEmpty()) {
                        continue;
                    }
                    if (cid != null && !cid.isEmpty()) {
                        items.add(new V2TIMMessageSearchResultItem(c.id, hits.size(), V2TIMStandInState.page(hits, start, pageSize)));
                    } else {
                        int at = 0;
                        while (at < newest.size() && newest.get(at) >= hits.get(0).seq) {
                            at++;
                        }
                        newest.add(at, hits.get(0).seq);
                        items.add(at, new V2TIMMessageSearchResultItem(c.id, hits.size(), hits));
                    }
                }
                if (cid != null && !cid.isEmpty()) {
                    result = new V2TIMMessageSearchResult(items.isEmpty() ? 0 : items.get(0).getMessageCount(), items);
                } else {
                    result = new V2TIMMessageSearchResult(items.size(), V2TIMStandInState.page(items, start, pageSize));
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    private static String searchText(V2TIMMessage m) {
        StringBuilder b = new StringBuilder();
        if (m.textElem != null && m.textElem.getText() != null) {
            b.append(m.textElem.getText()).append('\n');
        }
        if (m.customElem != null) {
            if (m.customElem.getDescription() != null) {
                b.append(m.customElem.getDescription()).append('\n');
            }
            if (m.customElem.getData() != null) {
                b.append(new String(m.customElem.getData(), StandardCharsets.UTF_8)).append('\n');
            }
        }
        if (m.fileElem != null && m.fileElem.getFileName() != null) {
            b.append(m.fileElem.getFileName()).append('\n');
        }
        if (m.locationElem != null && m.locationElem.getDesc() != null) {
            b.append(m.locationElem.getDesc()).append('\n');
        }
        return b.toString().toLowerCase(Locale.ROOT);
    }

    private static boolean keywordsMatch(String text, List<String> keywords, boolean and) {
        for (String k : keywords) {
            boolean hit = text.contains(k);
            if (and && !hit) {
                return false;
            }
            if (!and && hit) {
                return true;
            }
        }
        return and;
    }
}
