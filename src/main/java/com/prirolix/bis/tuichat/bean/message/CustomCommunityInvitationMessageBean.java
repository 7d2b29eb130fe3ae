/*
 * Wraps a custom IM message that carries community-invitation JSON. onProcessMessage parses the
 * payload into customCommunityInvitationMessage, then sets a fixed invitation label or the
 * unsupported text as the extra read by onGetDisplayString. The getters, including an overridden
 * getId, read the parsed community's fields.
 */
package com.prirolix.bis.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.bean.TUIMessageBean;
import com.prirolix.bis.tuichat.TUIChatService;
import com.prirolix.bis.tuichat.bean.CustomCommunityInvitationMessage;
import com.prirolix.bis.tuichat.util.TUIChatLog;

public class CustomCommunityInvitationMessageBean extends TUIMessageBean {

    private CustomCommunityInvitationMessage customCommunityInvitationMessage;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Custom-element bytes are decoded with the platform default charset; an empty string
        // skips Gson entirely and leaves the field as it was.
        String customInfo = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(customInfo)) {
            try {
                customCommunityInvitationMessage = new Gson().fromJson(customInfo, CustomCommunityInvitationMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLocationMessage", "exception e = " + e);
            }
        }
        // Only whether parsing produced an object matters here; the label is the same resource
        // string for every invitation.
        if (customCommunityInvitationMessage != null) {
            setExtra(TUIChatService.getAppContext().getString(R.string.community_invitation_extra));
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }
    /**
     * Overrides the base getId so this bean reports the parsed communityId, or "" before a
     * successful parse.
     */
    @Override
    public String getId() {
        return customCommunityInvitationMessage != null ? customCommunityInvitationMessage.communityId : "";
    }
    public String getCommunityName() {
        return customCommunityInvitationMessage != null ? customCommunityInvitationMessage.communityName : "";
    }
    public String getCommunityNumber() {
        return customCommunityInvitationMessage != null ? customCommunityInvitationMessage.number : "";
    }
    /**
     * Reads the payload's communityCreater field.
     */
    public String getCommunityCreator() {
        return customCommunityInvitationMessage != null ? customCommunityInvitationMessage.communityCreater : "";
    }
    public String getCommunityAvatar() {
        return customCommunityInvitationMessage != null ? customCommunityInvitationMessage.communityImage : "";
    }

}
