// Stand-in for the Tencent IM SDK class com.tencent.imsdk.v2.V2TIMConversationManager
// Written from the app's callers; see V2TIMStandInState for the in-memory IM world.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.tencent.imsdk.v2.V2TIMStandInState.Conv;
import com.tencent.imsdk.v2.V2TIMStandInState.Failure;
import com.tencent.imsdk.v2.V2TIMStandInState.World;

/**
 * Conversations of the logged-in user. Lists hold conversations that got a message, were pinned or
 * put into a conversation group (and not deleted since): pinned first, then by orderKey (time of the
 * last message), newest first. nextSeq is the index of the next page.
 */
public class V2TIMConversationManager {
    private final V2TIMStandInState s = V2TIMStandInState.getInstance();

    V2TIMConversationManager() {
    }

    /** Changes to the logged-in user's conversations (see V2TIMStandInState); adding twice keeps one. */
    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !s.convListeners.contains(listener)) {
            s.convListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        s.convListeners.remove(listener);
    }

    /** Wraps callback: on success, the listeners first hear event with the conversations that succeeded. */
    private V2TIMValueCallback<List<V2TIMConversationOperationResult>> telling(
            Consumer<List<V2TIMConversation>> event, V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        return new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> results) {
                List<V2TIMConversation> done = new ArrayList<>();
                synchronized (s) {
                    World w = s.loginWorld();
                    for (V2TIMConversationOperationResult r : results) {
                        if (r.getResultCode() == 0) {
                            done.add(s.snapshot(w, s.conv(w, r.getConversationID(), false)));
                        }
                    }
                }
                if (!done.isEmpty()) {
                    event.accept(done);
                }
                V2TIMStandInState.ok(callback, results);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }

    private interface Op {
        /** Applies the operation to one conversation; returns a result code (0 = ok). */
        int apply(World w, String conversationID);
    }

    /** Runs op for each id, answering one V2TIMConversationOperationResult per id. */
    private void forEach(List<String> ids, Op op, V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        try {
            synchronized (s) {
                World w = s.loginWorld();
                if (ids == null || ids.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "conversationIDList is empty");
                }
                for (String id : ids) {
                    int code;
                    String info = "";
                    try {
                        code = op.apply(w, id);
                    } catch (Failure f) {
                        code = f.code;
                        info = f.getMessage();
                    }
                    results.add(new V2TIMConversationOperationResult(id, code, info));
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        s.notifyConversationChanges();
        V2TIMStandInState.ok(callback, results);
    }

    private void run(Runnable action, V2TIMCallback callback) {
        try {
            synchronized (s) {
                action.run();
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        s.notifyConversationChanges();
        V2TIMStandInState.ok(callback);
    }

    // ---- lists -------------------------------------------------------------------------------

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        getConversationListByFilter(null, nextSeq, count, callback);
    }

    /** A null filter lists everything; see V2TIMConversationListFilter for the conditions. */
    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result;
        try {
            synchronized (s) {
                World w = s.loginWorld();
                if (count <= 0) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "count must be positive");
                }
                List<Conv> all = new ArrayList<>();
                for (Conv c : s.sortedListed(w)) {
                    if (s.matches(w, c, filter)) {
                        all.add(c);
                    }
                }
                List<Conv> page = V2TIMStandInState.page(all, nextSeq, count);
                List<V2TIMConversation> list = new ArrayList<>();
                for (Conv c : page) {
                    list.add(s.snapshot(w, c));
                }
                long next = Math.min(Math.max(0, nextSeq), all.size()) + page.size();
                result = new V2TIMConversationResult(list, next, next >= all.size());
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    /** Answers a snapshot even for a conversation that has no record yet ("c2c_x" / "group_x"). */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation result;
        try {
            synchronized (s) {
                World w = s.loginWorld();
                result = s.snapshot(w, s.conv(w, conversationID, false));
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, result);
    }

    /** Takes conversations out of the lists (unpinned, unread cleared, out of every group); clearMessage also drops their messages. */
    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        forEach(conversationIDList, (w, id) -> {
            Conv c = w.convs.get(id);
            if (c == null) {
                s.conv(w, id, false);
                return V2TIMStandInState.ERR_CONVERSATION_NOT_FOUND;
            }
            c.listed = false;
            c.pinned = false;
            c.unread = 0;
            c.atInfos.clear();
            for (Set<String> members : w.convGroups.values()) {
                members.remove(id);
            }
            if (clearMessage) {
                s.clearMessages(c);
            }
            return 0;
        }, callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        run(() -> {
            World w = s.loginWorld();
            Conv c = s.conv(w, conversationID, true);
            c.pinned = isPinned;
            if (isPinned && !c.listed) {
                c.listed = true;
                c.orderKey = Math.max(c.orderKey, s.nextClock());
            }
        }, callback);
    }

    /** Keeps (or, with a null or empty text, clears) the conversation's draft and its time. */
    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        run(() -> {
            Conv c = s.conv(s.loginWorld(), conversationID, true);
            c.draftText = draftText == null || draftText.isEmpty() ? null : draftText;
            c.draftTimestamp = c.draftText == null ? 0 : System.currentTimeMillis() / 1000;
        }, callback);
    }

    /** Adds (enableMark) or removes every mark bit of markType; the conversation's markList holds one entry per bit. */
    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark,
                                 V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        if (markType == 0) {
            if (callback != null) {
                callback.onError(V2TIMStandInState.ERR_INVALID_PARAMETERS, "markType is 0");
            }
            return;
        }
        forEach(conversationIDList, (w, id) -> {
            Conv c = s.conv(w, id, true);
            for (int bit = 0; bit < 64; bit++) {
                long m = 1L << bit;
                if ((markType & m) == 0) {
                    continue;
                }
                if (enableMark) {
                    c.marks.add(m);
                } else {
                    c.marks.remove(m);
                }
            }
            return 0;
        }, callback);
    }

    /**
     * Clears the unread count and @ infos. An empty conversationID clears every conversation. With
     * cleanTimestamp > 0 only incoming messages up to that time (seconds) count as read.
     */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        // The stub ignores cleanSequence and applies cleanTimestamp to every conversation. In the
        // SDK, cleanTimestamp is meant for one-to-one chats and cleanSequence for group chats. So
        // here a group conversation with cleanTimestamp 0 and a nonzero cleanSequence still has
        // all its unread messages cleared. With cleanTimestamp > 0, only incoming messages newer
        // than it stay unread, counted back from the newest and capped at the old unread count.
        // For example, unread 3 with incoming stamps 100, 200 and 300 and cleanTimestamp 200
        // leaves unread 1.
        run(() -> {
            World w = s.loginWorld();
            List<Conv> targets = new ArrayList<>();
            if (conversationID == null || conversationID.isEmpty()) {
                targets.addAll(w.convs.values());
            } else {
                Conv c = w.convs.get(conversationID);
                if (c == null) {
                    s.conv(w, conversationID, false);
                    return;
                }
                targets.add(c);
            }
            for (Conv c : targets) {
                if (cleanTimestamp > 0) {
                    int left = 0;
                    for (int i = c.messages.size() - 1; i >= 0 && left < c.unread; i--) {
                        V2TIMMessage m = c.messages.get(i);
                        if (m.timestamp <= cleanTimestamp) {
                            break;
                        }
                        if (!s.loginUser.equals(m.sender)) {
                            left++;
                        }
                    }
                    c.unread = Math.min(c.unread, left);
                    if (c.unread == 0) {
                        c.atInfos.clear();
                    }
                } else {
                    c.unread = 0;
                    c.atInfos.clear();
                }
            }
        }, callback);
    }

    public void setConversationCustomData(List<String> conversationIDList, String customData,
                                          V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        forEach(conversationIDList, (w, id) -> {
            s.conv(w, id, true).customData = customData;
            return 0;
        }, callback);
    }

    // ---- unread counts -----------------------------------------------------------------------

    /** Remembers the filter: conversation listeners hear onUnreadMessageCountChangedByFilter when its count changes. */
    public void subscribeUnreadMessageCountByFilter(V2TIMConversationListFilter filter) {
        synchronized (s) {
            if (filter != null && !s.subscribedUnreadFilters.contains(filter)) {
                s.subscribedUnreadFilters.add(filter);
            }
        }
    }

    public void unsubscribeUnreadMessageCountByFilter(V2TIMConversationListFilter filter) {
        synchronized (s) {
            s.subscribedUnreadFilters.remove(filter);
        }
    }

    /** Sum of the unread counts of the listed conversations the filter matches. */
    public void getUnreadMessageCountByFilter(V2TIMConversationListFilter filter, V2TIMValueCallback<Long> callback) {
        long total = 0;
        try {
            synchronized (s) {
                World w = s.loginWorld();
                for (Conv c : w.convs.values()) {
                    if (c.listed && s.matches(w, c, filter)) {
                        total += c.unread;
                    }
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, total);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        getUnreadMessageCountByFilter(null, callback);
    }

    // ---- conversation groups -----------------------------------------------------------------

    public void createConversationGroup(String groupName, List<String> conversationIDList,
                                        V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        try {
            synchronized (s) {
                World w = s.loginWorld();
                checkName(groupName);
                if (w.convGroups.containsKey(groupName)) {
                    throw new Failure(V2TIMStandInState.ERR_CONVERSATION_GROUP_EXISTS, "conversation group exists: " + groupName);
                }
                if (conversationIDList == null || conversationIDList.isEmpty()) {
                    throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "conversationIDList is empty");
                }
                w.convGroups.put(groupName, new LinkedHashSet<>());
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        addToGroup(groupName, conversationIDList, telling(list -> {
            for (V2TIMConversationListener l : s.convListeners) {
                l.onConversationGroupCreated(groupName, list);
            }
        }, callback));
    }

    public void addConversationsToGroup(String groupName, List<String> conversationIDList,
                                        V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        addToGroup(groupName, conversationIDList, telling(list -> {
            for (V2TIMConversationListener l : s.convListeners) {
                l.onConversationsAddedToGroup(groupName, list);
            }
        }, callback));
    }

    private void addToGroup(String groupName, List<String> conversationIDList,
                            V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        if (!groupExists(groupName, callback)) {
            return;
        }
        forEach(conversationIDList, (w, id) -> {
            Conv c = s.conv(w, id, true);
            if (!c.listed) {
                c.listed = true;
                c.orderKey = Math.max(c.orderKey, s.nextClock());
            }
            w.convGroups.get(groupName).add(id);
            return 0;
        }, callback);
    }

    public void deleteConversationsFromGroup(String groupName, List<String> conversationIDList,
                                             V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        if (!groupExists(groupName, callback)) {
            return;
        }
        forEach(conversationIDList, (w, id) -> {
            s.conv(w, id, false);
            return w.convGroups.get(groupName).remove(id) ? 0 : V2TIMStandInState.ERR_CONVERSATION_NOT_FOUND;
        }, telling(list -> {
            for (V2TIMConversationListener l : s.convListeners) {
                l.onConversationsDeletedFromGroup(groupName, list, 0);
            }
        }, callback));
    }

    public void deleteConversationGroup(String groupName, V2TIMCallback callback) {
        run(() -> {
            World w = s.loginWorld();
            checkName(groupName);
            if (w.convGroups.remove(groupName) == null) {
                throw new Failure(V2TIMStandInState.ERR_CONVERSATION_GROUP_NOT_FOUND, "no conversation group " + groupName);
            }
        }, then(() -> {
            for (V2TIMConversationListener l : s.convListeners) {
                l.onConversationGroupDeleted(groupName);
            }
        }, callback));
    }

    /** Wraps callback: on success, runs event first. */
    private static V2TIMCallback then(Runnable event, V2TIMCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                event.run();
                V2TIMStandInState.ok(callback);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }

    /** Keeps the group's position among the groups. */
    public void renameConversationGroup(String oldName, String newName, V2TIMCallback callback) {
        run(() -> {
            World w = s.loginWorld();
            checkName(oldName);
            checkName(newName);
            if (!w.convGroups.containsKey(oldName)) {
                throw new Failure(V2TIMStandInState.ERR_CONVERSATION_GROUP_NOT_FOUND, "no conversation group " + oldName);
            }
            if (oldName.equals(newName)) {
                return;
            }
            if (w.convGroups.containsKey(newName)) {
                throw new Failure(V2TIMStandInState.ERR_CONVERSATION_GROUP_EXISTS, "conversation group exists: " + newName);
            }
            Map<String, Set<String>> renamed = new LinkedHashMap<>();
            for (Iterator<Map.Entry<String, Set<String>>> it = w.convGroups.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Set<String>> e = it.next();
                renamed.put(e.getKey().equals(oldName) ? newName : e.getKey(), e.getValue());
            }
            w.convGroups.clear();
            w.convGroups.putAll(renamed);
        }, oldName != null && oldName.equals(newName) ? callback : then(() -> {
            for (V2TIMConversationListener l : s.convListeners) {
                l.onConversationGroupNameChanged(oldName, newName);
            }
        }, callback));
    }

    /** All conversation group names of the logged-in user, in creation order. */
    public void getConversationGroupList(V2TIMValueCallback<List<String>> callback) {
        List<String> names;
        try {
            synchronized (s) {
                names = new ArrayList<>(s.loginWorld().convGroups.keySet());
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return;
        }
        V2TIMStandInState.ok(callback, names);
    }

    private static void checkName(String name) {
        if (name == null || name.isEmpty()) {
            throw new Failure(V2TIMStandInState.ERR_INVALID_PARAMETERS, "group name is empty");
        }
    }

    private boolean groupExists(String groupName, V2TIMValueCallback<?> callback) {
        try {
            synchronized (s) {
                World w = s.loginWorld();
                checkName(groupName);
                if (!w.convGroups.containsKey(groupName)) {
                    throw new Failure(V2TIMStandInState.ERR_CONVERSATION_GROUP_NOT_FOUND, "no conversation group " + groupName);
                }
            }
        } catch (Failure f) {
            V2TIMStandInState.fail(callback, f);
            return false;
        }
        return true;
    }
}
