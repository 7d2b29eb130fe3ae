/*
 * Wraps a custom IM message that carries album JSON. onProcessMessage decodes the payload and
 * parses it into albumMessage. It then stores either a fixed album label or the
 * unsupported-message text as the extra, which onGetDisplayString returns, and the getters read
 * albumMessage.
 */
package com.prirolix.bis.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.bean.TUIMessageBean;
import com.prirolix.bis.tuichat.TUIChatService;
import com.prirolix.bis.tuichat.bean.CustomAlbumMessage;
import com.prirolix.bis.tuichat.util.TUIChatLog;

public class CustomAlbumMessageBean extends TUIMessageBean {

    private CustomAlbumMessage albumMessage;

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Bytes are decoded with the platform default charset; an empty result skips parsing.
        String customInfo = new String(v2TIMMessage.getCustomElem().getData());

        if (!TextUtils.isEmpty(customInfo)) {
            try {
                albumMessage = new Gson().fromJson(customInfo, CustomAlbumMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("CustomLocationMessage", "exception e = " + e);
            }
        }
        // albumMessage stays null on empty data, a caught parse error or a JSON null, and that
        // picks the unsupported text.
        if (albumMessage != null) {
            setExtra("[相册消息]");
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Each getter returns "" while albumMessage is null.
     */
    public String getImageUrl() {
        return albumMessage != null ? albumMessage.images : "";
    }

    public String getTitle() {
        return albumMessage != null ? albumMessage.title : "";
    }
    public String getAlbum_Id() {
        return albumMessage != null ? albumMessage.album_id : "";
    }

}
