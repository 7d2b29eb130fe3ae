/*
 * Binds the message_adapter_content_name_card layout: its root ConstraintLayout, also exposed as
 * clContainer, and one ComposeView child. bind takes the root by cast, looks up compose_view, and
 * either returns the binding or throws naming that ID.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;

/**
 * 消息名片类型Item
 */
public final class MessageAdapterContentNameCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; bind assigns it from the root rather than searching, since the
   * search covers only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ComposeView composeView;

  private MessageAdapterContentNameCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentNameCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentNameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, the parent only supplies layout params here and the new
    // root is returned; attaching is done by addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_adapter_content_name_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentNameCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before compose_view
      // is looked up.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.compose_view;
      // This is the only lookup, so the thrown message can only name compose_view.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new MessageAdapterContentNameCardBinding((ConstraintLayout) rootView, clContainer,
          composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
