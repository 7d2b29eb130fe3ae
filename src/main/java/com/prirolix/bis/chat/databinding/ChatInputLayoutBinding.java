/*
 * Binds the chat input bar layout, collecting eleven children under a LinearLayout root: the
 * TIMMentionEditText input, three ImageViews, three TextViews including send, two ReplyPreviewBar
 * instances, and the inputContainer and moreGroups layouts. inflate builds the view tree and
 * passes it to bind, which also accepts a tree inflated by other code. bind checks each id in the
 * declared order and constructs the binding only when all eleven are present, so every public
 * field holds a found view. Consumers share these view references rather than looking the views up
 * themselves.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;
import com.prirolix.bis.tuichat.classicui.widget.input.ReplyPreviewBar;
import com.prirolix.bis.tuichat.classicui.widget.input.TIMMentionEditText;

public final class ChatInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TIMMentionEditText chatMessageInput;

  @NonNull
  public final TextView chatNormalLanguage;

  @NonNull
  public final ImageView faceBtn;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView limitChat;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final RelativeLayout moreGroups;

  /**
   * quotePreviewBar and replyPreviewBar share the ReplyPreviewBar type but are distinct views,
   * told apart only by their ids quote_preview_bar and reply_preview_bar.
   */
  @NonNull
  public final ReplyPreviewBar quotePreviewBar;

  @NonNull
  public final ReplyPreviewBar replyPreviewBar;

  @NonNull
  public final TextView send;

  @NonNull
  public final ImageView voiceInputSwitch;

  private ChatInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TIMMentionEditText chatMessageInput, @NonNull TextView chatNormalLanguage,
      @NonNull ImageView faceBtn, @NonNull LinearLayout inputContainer, @NonNull TextView limitChat,
      @NonNull ImageView moreBtn, @NonNull RelativeLayout moreGroups,
      @NonNull ReplyPreviewBar quotePreviewBar, @NonNull ReplyPreviewBar replyPreviewBar,
      @NonNull TextView send, @NonNull ImageView voiceInputSwitch) {
    this.rootView = rootView;
    this.chatMessageInput = chatMessageInput;
    this.chatNormalLanguage = chatNormalLanguage;
    this.faceBtn = faceBtn;
    this.inputContainer = inputContainer;
    this.limitChat = limitChat;
    this.moreBtn = moreBtn;
    this.moreGroups = moreGroups;
    this.quotePreviewBar = quotePreviewBar;
    this.replyPreviewBar = replyPreviewBar;
    this.send = send;
    this.voiceInputSwitch = voiceInputSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated LinearLayout rather than the
    // parent, which is what bind needs as its root.
    View root = inflater.inflate(R.layout.chat_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Worked case: if the layout has every view but more_btn, the first five lookups succeed and
    // id is R.id.more_btn at the break. The last five ids are never checked, and the thrown
    // message ends with the resource name of more_btn.
    missingId: {
      id = R.id.chat_message_input;
      TIMMentionEditText chatMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = R.id.chat_normal_language;
      TextView chatNormalLanguage = ViewBindings.findChildViewById(rootView, id);
      if (chatNormalLanguage == null) {
        break missingId;
      }

      id = R.id.face_btn;
      ImageView faceBtn = ViewBindings.findChildViewById(rootView, id);
      if (faceBtn == null) {
        break missingId;
      }

      id = R.id.input_container;
      // inputContainer is a LinearLayout nested under the root and found by its own id; it is
      // distinct from the root returned by getRoot.
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.limit_chat;
      TextView limitChat = ViewBindings.findChildViewById(rootView, id);
      if (limitChat == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.more_groups;
      RelativeLayout moreGroups = ViewBindings.findChildViewById(rootView, id);
      if (moreGroups == null) {
        break missingId;
      }

      id = R.id.quote_preview_bar;
      ReplyPreviewBar quotePreviewBar = ViewBindings.findChildViewById(rootView, id);
      if (quotePreviewBar == null) {
        break missingId;
      }

      id = R.id.reply_preview_bar;
      ReplyPreviewBar replyPreviewBar = ViewBindings.findChildViewById(rootView, id);
      if (replyPreviewBar == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.voice_input_switch;
      ImageView voiceInputSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputSwitch == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, which is alphabetical by id. Adding a view
      // means a new field, parameter, assignment and lookup block, all kept in that order.
      return new ChatInputLayoutBinding((LinearLayout) rootView, chatMessageInput, chatNormalLanguage,
          faceBtn, inputContainer, limitChat, moreBtn, moreGroups, quotePreviewBar, replyPreviewBar,
          send, voiceInputSwitch);
    }
    // The failure surfaces as a NullPointerException built from the resource name, so the message
    // identifies the missing view rather than a dereference site.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
