// Stand-in for the TIMPush class com.tencent.qcloud.tim.push.TIMPushMessage.
// Written from the app's callers (lib/im/push/PushManager.kt): a plain data holder.
package com.tencent.qcloud.tim.push;

public class TIMPushMessage {
    private final String title;
    private final String desc;
    private final String ext;
    private final String messageID;

    /** ext is the JSON payload the app parses; the app reads the 3rd "-"-separated part of messageID as a notification id. */
    public TIMPushMessage(String title, String desc, String ext, String messageID) {
        this.title = title;
        this.desc = desc;
        this.ext = ext;
        this.messageID = messageID;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getExt() {
        return ext;
    }

    public String getMessageID() {
        return messageID;
    }

    @Override
    public String toString() {
        return "TIMPushMessage{title=" + title + ", desc=" + desc + ", ext=" + ext + ", messageID=" + messageID + "}";
    }
}
