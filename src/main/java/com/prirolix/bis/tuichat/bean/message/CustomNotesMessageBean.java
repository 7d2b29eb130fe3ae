/*
 * Wraps a custom IM message that carries notes JSON. onProcessMessage parses the payload into a
 * CustomNotesMessage and sets its displayString, or the unsupported text, as the extra that
 * onGetDisplayString returns. The getters expose images, content and bj_id.
 */
package com.prirolix.bis.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.bean.TUIMessageBean;
import com.prirolix.bis.tuichat.TUIChatService;
import com.prirolix.bis.tuichat.bean.CustomNotesMessage;
import com.prirolix.bis.tuichat.util.TUIChatLog;

public class CustomNotesMessageBean extends TUIMessageBean {

    private CustomNotesMessage notesMessage;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Bytes are decoded with the platform default charset before Gson parsing; empty data
        // skips it.
        String customInfo = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(customInfo)) {
            try {
                notesMessage = new Gson().fromJson(customInfo, CustomNotesMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLocationMessage", "exception e = " + e);
            }
        }
        // Fields absent from the JSON keep CustomNotesMessage's initial values, so an omitted
        // displayString shows as "" rather than null.
        if (notesMessage != null) {
            setExtra(notesMessage.displayString);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Returns "" when notesMessage is null.
     */
    public String getImageUrl() {
        return notesMessage != null ? notesMessage.images : "";
    }

    public String getContent() {
        return notesMessage != null ? notesMessage.content : "";
    }

    public String getBJ_Id() {
        return notesMessage != null ? notesMessage.bj_id : "";
    }

}
