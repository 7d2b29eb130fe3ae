/*
 * Wraps a custom IM message that carries location JSON. onProcessMessage parses it into
 * locationMessage and sets a fixed location label, or the unsupported text, as the extra that
 * onGetDisplayString returns. The getters expose the picture URL, titles and coordinates from that
 * object.
 */
package com.prirolix.bis.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.bean.TUIMessageBean;
import com.prirolix.bis.tuichat.TUIChatService;
import com.prirolix.bis.tuichat.bean.CustomLocationMessage;
import com.prirolix.bis.tuichat.util.TUIChatLog;

public class CustomLocationMessageBean extends TUIMessageBean {

    private CustomLocationMessage locationMessage;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Decodes with the platform default charset; empty data leaves locationMessage unset.
        String customInfo = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(customInfo)) {
            try {
                locationMessage = new Gson().fromJson(customInfo, CustomLocationMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLocationMessage", "exception e = " + e);
            }
        }
        // locationMessage is null after empty data, a caught Gson exception or a JSON null, and
        // that selects the unsupported text.
        if (locationMessage != null) {
            setExtra(TUIChatService.getAppContext().getString(R.string.location_extra));
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    public String getImageUrl() {
        return locationMessage != null ? locationMessage.picUrl : "";
    }

    public String getTitle() {
        return locationMessage != null ? locationMessage.title : "";
    }

    public String getSubTitle() {
        return locationMessage != null ? locationMessage.subTitle : "";
    }

    /**
     * Both coordinate getters return 0 when nothing was parsed.
     */
    public double getLat() {
        return locationMessage != null ? locationMessage.latitude : 0;
    }

    public double getLng() {
        return locationMessage != null ? locationMessage.longitude : 0;
    }

    /**
     * Returns true unconditionally, overriding the base bean's answer.
     */
    @Override
    public boolean showGroupSenderName() {
        return true;
    }

}
