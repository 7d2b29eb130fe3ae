/*
 * Renders a business-card chat message inside a message bubble: the constructor caches the card's
 * views, and layoutVariableViews fills them from a CustomBusinessCardMessageBean. A group card
 * shows a GroupIconView keyed by the card's uid, while any other card loads its image URL into a
 * ShadeImageView through Glide. Text and divider colors depend on whether the local user sent the
 * message, and the highlight methods tint or clear the bubble background.
 */
package com.prirolix.bis.tuichat.ui.view.message.viewholder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.bean.TUIMessageBean;
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder;
import com.prirolix.bis.timcommon.component.GroupIconView;
import com.prirolix.bis.timcommon.component.gatherimage.ShadeImageView;
import com.prirolix.bis.tuichat.TUIChatService;
import com.prirolix.bis.tuichat.bean.message.CustomBusinessCardMessageBean;

public class CustomBusinessCardMessageHolder extends MessageContentHolder {

    public CustomBusinessCardMessageHolder(View itemView) {
        super(itemView);

        title_tv = itemView.findViewById(R.id.name_tv);
        userIconView = itemView.findViewById(R.id.group_icon);
        shadeImageView = itemView.findViewById(R.id.iv_user_icon);
        subTitle_tv = itemView.findViewById(R.id.subtitle_tv);
        tv_line = itemView.findViewById(R.id.tv_line);
        ll_bg = itemView.findViewById(R.id.ll_bg);

     }

    @Override
    public int getVariableLayout() {
        // Layout that supplies the name, icon, subtitle, line and background views looked up in
        // the constructor.
        return R.layout.business_card_custom_message_layout1;
    }

    public static final String TAG = "CustomBusinessCardMessageHolder";

    /**
     * These start empty and are only overwritten when the bound message is a
     * CustomBusinessCardMessageBean; otherwise the values from the previous bind stay in use.
     */
    private String title = "",
            sub_title = "",
            image_url = "",
            tag = "",
            id_2 = "";

    private TextView title_tv;
    private GroupIconView userIconView;
    private ShadeImageView shadeImageView;
    private TextView subTitle_tv;
    private TextView tv_line;
    private LinearLayout ll_bg;

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {


        CustomBusinessCardMessageBean customMessage = null;
        if (msg instanceof CustomBusinessCardMessageBean) {
            customMessage = (CustomBusinessCardMessageBean) msg;
            title = customMessage.getTitle();
            image_url = customMessage.getImageUrl();
            sub_title = customMessage.onGetDisplayString();
            // The same display string drives both the subtitle text and the group-card check
            // below.
            tag = customMessage.onGetDisplayString();
            id_2 = customMessage.getUid();
        }

        title_tv.setText(title);
        userIconView.setRadius(360);//设置抠头圆角半径
        shadeImageView.setRadius(360);

        // A card whose display string equals the group_card_extra resource text is treated as a
        // group card; everything else is shown as a user card with a loaded image.
        if (tag.equals(TUIChatService.getAppContext().getString(R.string.group_card_extra))){
            userIconView.setVisibility(View.VISIBLE);
            shadeImageView.setVisibility(View.GONE);
            // Concatenation always passes a String, even when the uid is null.
            userIconView.setConversation(""+ id_2);
        }else {
            userIconView.setVisibility(View.GONE);
            shadeImageView.setVisibility(View.VISIBLE);
            Glide.with(itemView).load(image_url).into(shadeImageView);
        }

        // For a display string such as "[Card]", the subtitle becomes "Card"; an empty string
        // leaves the subtitle with whatever text it already had.
        if (sub_title.length()>0){
            // drop the first and last character of the display string
            String  str = sub_title.substring(1,sub_title.length()-1);
            subTitle_tv.setText(str);
        }
        // Own messages get white text and divider, and received messages get black.
        if (msg.isSelf()){
            title_tv.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.white));
            subTitle_tv.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.white));
            tv_line.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.white));
        }else {
            title_tv.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.black));
            subTitle_tv.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.black));
            tv_line.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.black));
        }
    }


    @Override
    public void setHighLightBackground(int color) {
        Drawable drawable = ll_bg.getBackground();
        if (drawable != null) {
            // SRC_ATOP paints the color only over the drawable's opaque pixels, so the bubble
            // keeps its shape.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void clearHighLightBackground() {
        Drawable drawable = ll_bg.getBackground();
        if (drawable != null) {
            // Passing null removes the tint and restores the drawable's original colors.
            drawable.setColorFilter(null);
        }
    }
}
