/*
 * Holds one conversation's ID, type, titles, avatar, draft and flags for the chat page. Each
 * displayed value lives twice: as a plain field that serialization writes, and as a lazily created
 * Compose MutableState that the getters read. The setters update both. Each state is seeded from
 * its plain field on first access, which is how a deserialized copy gets its state back.
 * writeObject copies the states back into the fields before writing.
 */
package com.prirolix.bis.tuichat.bean;

import android.text.TextUtils;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * 聊天页面的会话信息
 *
 * Passed between pages as a Serializable extra ("chatInfo"). The fields the chat top bar shows
 * (name, remark, avatar, subtitle, online dot, pinned flag) are also kept in Compose state, so an
 * in-place change such as {@code chatInfo.setSubTitle("3个成员")} redraws the bar; that state is
 * transient and rebuilt from the plain fields after deserialization.
 */
public class ChatInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /** V2TIMConversation.V2TIM_C2C (1) or V2TIMConversation.V2TIM_GROUP (2) */
    private int type = V2TIMConversation.V2TIM_C2C;
    private String chatName;
    private String chatRemark;
    private String nickName;
    private String faceUrl;
    /**
     * The avatar value set through setFaceUrlState, such as a resource ID. It is kept across
     * serialization only when it is Serializable.
     */
    private Object faceUrlValue;
    /**
     * Starts empty rather than null, and setSubTitle also maps null to empty.
     */
    private String subTitle = "";
    private boolean onLine;
    /**
     * Written only by writeObject, from the state returned by getIsTop. There is no setter.
     */
    private boolean top;
    private String groupType;
    private String draftText;
    private long draftTime;
    private V2TIMMessage locateMessage;
    private boolean isYunXin;
    private boolean isHelp;
    private boolean isKefu;

    /**
     * transient: skipped by serialization, so these are null after deserialization. The accessor
     * methods rebuild them lazily from the plain fields.
     */
    private transient MutableState<String> chatNameState;
    private transient MutableState<String> chatRemarkState;
    private transient MutableState<String> nickNameState;
    private transient MutableState<Object> faceUrlStateValue;
    private transient MutableState<String> subTitleState;
    private transient MutableState<Boolean> onLineState;
    private transient MutableState<Boolean> isTopState;

    /**
     * With structural equality, setting a value equal to the current one notifies no reader.
     * Re-setting the same name therefore causes no recomposition.
     */
    private static <T> MutableState<T> state(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Any other type value, including an unknown one, counts as not a group.
     */
    public boolean isGroup() {
        return type == V2TIMConversation.V2TIM_GROUP;
    }

    public String getChatName() {
        // Reading through the state lets a composable that reads the name recompose when
        // setChatName runs.
        return chatNameState().getValue();
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
        chatNameState().setValue(chatName);
    }

    private MutableState<String> chatNameState() {
        // Created from the plain field on first use, including after deserialization. The remark
        // and nickname states follow the same pattern.
        if (chatNameState == null) {
            chatNameState = state(chatName);
        }
        return chatNameState;
    }

    /** 群聊备注（自己给群设的名字） */
    public String getChatRemark() {
        return chatRemarkState().getValue();
    }

    public void setChatRemark(String chatRemark) {
        this.chatRemark = chatRemark;
        chatRemarkState().setValue(chatRemark);
    }

    private MutableState<String> chatRemarkState() {
        if (chatRemarkState == null) {
            chatRemarkState = state(chatRemark);
        }
        return chatRemarkState;
    }

    /** 单聊对方的昵称（好友资料） */
    public String getNickName() {
        return nickNameState().getValue();
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        nickNameState().setValue(nickName);
    }

    private MutableState<String> nickNameState() {
        if (nickNameState == null) {
            nickNameState = state(nickName);
        }
        return nickNameState;
    }

    /**
     * 标题：有备注用备注，否则会话名，再否则昵称，最后是 id
     */
    public String getChatTitle() {
        String remark = getChatRemark();
        // A remark made only of whitespace is skipped, so "  " falls through to the chat name. The
        // later candidates only need to be non-empty.
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(remark.trim())) {
            return remark;
        }
        String name = getChatName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String nick = getNickName();
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        // With nothing set and no ID, the title is empty rather than null.
        return id == null ? "" : id;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        // The old URL as the state would show it, since a null URL is stored in state as empty.
        Object shown = this.faceUrl == null ? "" : this.faceUrl;
        this.faceUrl = faceUrl;
        // The top bar follows the URL only while it still shows the previous URL. Example: the
        // state shows "a" and setFaceUrl("b") moves it to "b". After setFaceUrlState put in a
        // resource ID, a call to setFaceUrl("c") changes only this field.
        if (faceUrlValue == null || faceUrlValue.equals(shown)) {
            setFaceUrlState(faceUrl);
        }
    }

    /** 顶部栏显示的头像（地址或资源 id） */
    public Object getFaceUrlState() {
        if (faceUrlStateValue == null) {
            // On first read, a value from setFaceUrlState wins, then the URL, then empty. This
            // state never holds null.
            faceUrlStateValue = state(faceUrlValue != null ? faceUrlValue : (faceUrl == null ? "" : faceUrl));
        }
        return faceUrlStateValue.getValue();
    }

    public void setFaceUrlState(Object faceUrlState) {
        // null becomes empty, so Compose readers and the comparison in setFaceUrl always get a
        // non-null value.
        Object value = faceUrlState == null ? "" : faceUrlState;
        // Mirrors the state, so setFaceUrl can compare against it without creating the state.
        this.faceUrlValue = value;
        if (faceUrlStateValue == null) {
            faceUrlStateValue = state(value);
        } else {
            faceUrlStateValue.setValue(value);
        }
    }

    /** 副标题：单聊为在线状态，群聊为成员数 */
    public String getSubTitle() {
        if (subTitleState == null) {
            subTitleState = state(subTitle == null ? "" : subTitle);
        }
        return subTitleState.getValue();
    }

    public void setSubTitle(String subTitle) {
        // A null subtitle is stored as empty, so getSubTitle never returns null.
        this.subTitle = subTitle == null ? "" : subTitle;
        if (subTitleState == null) {
            subTitleState = state(this.subTitle);
        } else {
            subTitleState.setValue(this.subTitle);
        }
    }

    public boolean getOnLine() {
        // The boolean field seeds this state on first read, including after deserialization.
        if (onLineState == null) {
            onLineState = state(onLine);
        }
        return onLineState.getValue();
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
        if (onLineState == null) {
            onLineState = state(onLine);
        } else {
            onLineState.setValue(onLine);
        }
    }

    /** 会话是否置顶 */
    public MutableState<Boolean> getIsTop() {
        // Returns the state itself, so callers toggle the pin by setting its value. The plain top
        // field only catches up in writeObject.
        if (isTopState == null) {
            isTopState = state(top);
        }
        return isTopState;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    /** 打开会话后要定位到的消息，可为 null */
    public V2TIMMessage getLocateMessage() {
        return locateMessage;
    }

    public void setLocateMessage(V2TIMMessage locateMessage) {
        this.locateMessage = locateMessage;
    }

    public boolean isYunXin() {
        return isYunXin;
    }

    public void setYunXin(boolean yunXin) {
        isYunXin = yunXin;
    }

    public boolean isHelp() {
        return isHelp;
    }

    public void setHelp(boolean help) {
        isHelp = help;
    }

    /** 客服会话：顶部不显示更多按钮，也不打开个人主页 */
    public boolean isKefu() {
        return isKefu;
    }

    public void setKefu(boolean kefu) {
        isKefu = kefu;
    }

    /**
     * ObjectOutputStream calls this private hook in place of the default write of this class.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        // The Compose state holds the latest values; copy them into the plain fields first.
        chatName = getChatName();
        chatRemark = getChatRemark();
        nickName = getNickName();
        subTitle = getSubTitle();
        onLine = getOnLine();
        // Boolean.TRUE.equals treats a null value set by a caller as not pinned.
        top = Boolean.TRUE.equals(getIsTop().getValue());
        Object face = getFaceUrlState();
        // A non-Serializable avatar value is dropped. After reading back, the top bar then falls
        // back to faceUrl.
        faceUrlValue = face instanceof Serializable ? face : null;
        // Writes the non-transient fields, now holding the latest values. Reading uses default
        // deserialization, and the lazy accessors rebuild each state on first use.
        out.defaultWriteObject();
    }
}
