/*
 * Binds the message_adapter_content_tips layout: a LinearLayout root and four descendants, one of
 * them a ComposeView. Both inflate overloads build the tree and call bind, which looks up
 * chat_tips_text_container, chat_tips_tv, compose_view and re_edit in that order. bind returns a
 * binding only when all four are found and otherwise throws naming the first missing ID.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;

/**
 * 消息提示类型Item
 */
public final class MessageAdapterContentTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by lookup rather than taken from the root, so it is a different view from rootView even
   * though both are LinearLayout.
   */
  @NonNull
  public final LinearLayout chatTipsTextContainer;

  @NonNull
  public final TextView chatTipsTv;

  /**
   * Uses the same ID, compose_view, as the name-card layout; each binding searches only its own
   * root's subtree, so the two do not clash.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView reEdit;

  private MessageAdapterContentTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatTipsTextContainer, @NonNull TextView chatTipsTv,
      @NonNull ComposeView composeView, @NonNull TextView reEdit) {
    this.rootView = rootView;
    this.chatTipsTextContainer = chatTipsTextContainer;
    this.chatTipsTv = chatTipsTv;
    this.composeView = composeView;
    this.reEdit = reEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than the parent, which is
    // what bind needs; a true flag then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.message_adapter_content_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.chat_tips_text_container;
      LinearLayout chatTipsTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatTipsTextContainer == null) {
        break missingId;
      }

      id = R.id.chat_tips_tv;
      TextView chatTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (chatTipsTv == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.re_edit;
      TextView reEdit = ViewBindings.findChildViewById(rootView, id);
      if (reEdit == null) {
        break missingId;
      }

      return new MessageAdapterContentTipsBinding((LinearLayout) rootView, chatTipsTextContainer,
          chatTipsTv, composeView, reEdit);
    }
    // Reached only through a break, so id holds whichever of the four IDs above failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
