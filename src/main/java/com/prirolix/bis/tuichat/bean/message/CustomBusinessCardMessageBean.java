/*
 * Wraps a custom IM message that carries business-card JSON. onProcessMessage parses the payload
 * into businessCardMessage and sets the extra that onGetDisplayString returns. The getters expose
 * the card's avatar, title and user_id from that object.
 */
package com.prirolix.bis.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.bean.TUIMessageBean;
import com.prirolix.bis.tuichat.TUIChatService;
import com.prirolix.bis.tuichat.bean.CustomBusinessCardMessage;
import com.prirolix.bis.tuichat.util.TUIChatLog;

public class CustomBusinessCardMessageBean extends TUIMessageBean {

    private CustomBusinessCardMessage businessCardMessage;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Decodes the custom-element bytes with the platform default charset; empty data is left
        // unparsed.
        String customInfo = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(customInfo)) {
            try {
                businessCardMessage = new Gson().fromJson(customInfo, CustomBusinessCardMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLocationMessage", "exception e = " + e);
            }
        }
        // On success the payload's own displayString is shown as is, rather than a resource
        // string; a null object falls back to the unsupported text.
        if (businessCardMessage != null) {
            setExtra(businessCardMessage.displayString);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Returns "" until a parse has set businessCardMessage.
     */
    public String getImageUrl() {
        return businessCardMessage != null ? businessCardMessage.avatar : "";
    }

    public String getTitle() {
        return businessCardMessage != null ? businessCardMessage.title : "";
    }
    public String getUid() {
        return businessCardMessage != null ? businessCardMessage.user_id : "";
    }

}
