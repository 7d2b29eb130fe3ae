/*
 * Stand-in for the IM SDK's V2TIMAdvancedMsgListener, written from the app's callers: the chat
 * screens learn of incoming and revoked messages through it.
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
    }
}
