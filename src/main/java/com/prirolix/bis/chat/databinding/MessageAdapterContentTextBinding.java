/*
 * Binds the message_adapter_content_text layout: a FrameLayout root, also exposed as textFrame,
 * and thirteen descendants, several of them ConstraintLayout containers whose IDs start with
 * quote_. bind looks up those thirteen IDs in field order, then takes textFrame from the root by
 * cast and builds the binding. The first missing ID stops the search and is named in the thrown
 * NullPointerException. Either inflate overload only creates the tree and defers to bind.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;

/**
 * 消息文本类型Item
 */
public final class MessageAdapterContentTextBinding implements ViewBinding {
  /**
   * Also assigned to textFrame, so both fields refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView msgBodyTv;

  /**
   * The containers here and below are all looked up from the root, not from one another, so each
   * is found wherever it sits in the root's subtree.
   */
  @NonNull
  public final ConstraintLayout quoteContainer;

  @NonNull
  public final ConstraintLayout quoteCustomTypeContainer;

  @NonNull
  public final ConstraintLayout quoteImageContainer;

  @NonNull
  public final ImageView quoteImageIv;

  @NonNull
  public final ImageView quoteIv;

  @NonNull
  public final TextView quoteSenderTv;

  @NonNull
  public final ConstraintLayout quoteSoundContainer;

  @NonNull
  public final ImageView quoteSoundPlayIv;

  @NonNull
  public final TextView quoteSoundTimeTv;

  @NonNull
  public final TextView quoteTv;

  @NonNull
  public final ImageView quoteVideoPlayIv;

  @NonNull
  public final FrameLayout textFrame;

  /**
   * Fifteen arguments in field order; bind passes the root twice, as rootView and as textFrame.
   */
  private MessageAdapterContentTextBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView msgBodyTv, @NonNull ConstraintLayout quoteContainer,
      @NonNull ConstraintLayout quoteCustomTypeContainer,
      @NonNull ConstraintLayout quoteImageContainer, @NonNull ImageView quoteImageIv,
      @NonNull ImageView quoteIv, @NonNull TextView quoteSenderTv,
      @NonNull ConstraintLayout quoteSoundContainer, @NonNull ImageView quoteSoundPlayIv,
      @NonNull TextView quoteSoundTimeTv, @NonNull TextView quoteTv,
      @NonNull ImageView quoteVideoPlayIv, @NonNull FrameLayout textFrame) {
    this.rootView = rootView;
    this.divider = divider;
    this.msgBodyTv = msgBodyTv;
    this.quoteContainer = quoteContainer;
    this.quoteCustomTypeContainer = quoteCustomTypeContainer;
    this.quoteImageContainer = quoteImageContainer;
    this.quoteImageIv = quoteImageIv;
    this.quoteIv = quoteIv;
    this.quoteSenderTv = quoteSenderTv;
    this.quoteSoundContainer = quoteSoundContainer;
    this.quoteSoundPlayIv = quoteSoundPlayIv;
    this.quoteSoundTimeTv = quoteSoundTimeTv;
    this.quoteTv = quoteTv;
    this.quoteVideoPlayIv = quoteVideoPlayIv;
    this.textFrame = textFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into layout params
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because inflating with attach true would return the parent, not this root,
    // and bind would then search the wrong view; addView below gives the same attachment when
    // asked.
    View root = inflater.inflate(R.layout.message_adapter_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With thirteen lookups, a layout lacking several of these IDs still reports only the first in
    // this order, so fixing one missing ID can reveal the next on the following run.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.msg_body_tv;
      TextView msgBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (msgBodyTv == null) {
        break missingId;
      }

      id = R.id.quote_container;
      // The generic lookup is cast at this assignment, so a view with this ID that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view exception.
      ConstraintLayout quoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteContainer == null) {
        break missingId;
      }

      id = R.id.quote_custom_type_container;
      ConstraintLayout quoteCustomTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteCustomTypeContainer == null) {
        break missingId;
      }

      id = R.id.quote_image_container;
      ConstraintLayout quoteImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteImageContainer == null) {
        break missingId;
      }

      id = R.id.quote_image_iv;
      ImageView quoteImageIv = ViewBindings.findChildViewById(rootView, id);
      if (quoteImageIv == null) {
        break missingId;
      }

      id = R.id.quote_iv;
      ImageView quoteIv = ViewBindings.findChildViewById(rootView, id);
      if (quoteIv == null) {
        break missingId;
      }

      id = R.id.quote_sender_tv;
      TextView quoteSenderTv = ViewBindings.findChildViewById(rootView, id);
      if (quoteSenderTv == null) {
        break missingId;
      }

      id = R.id.quote_sound_container;
      ConstraintLayout quoteSoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteSoundContainer == null) {
        break missingId;
      }

      id = R.id.quote_sound_play_iv;
      ImageView quoteSoundPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (quoteSoundPlayIv == null) {
        break missingId;
      }

      id = R.id.quote_sound_time_tv;
      TextView quoteSoundTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (quoteSoundTimeTv == null) {
        break missingId;
      }

      id = R.id.quote_tv;
      TextView quoteTv = ViewBindings.findChildViewById(rootView, id);
      if (quoteTv == null) {
        break missingId;
      }

      id = R.id.quote_video_play_iv;
      ImageView quoteVideoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (quoteVideoPlayIv == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root of the wrong type surfaces as
      // ClassCastException only when all thirteen children exist.
      FrameLayout textFrame = (FrameLayout) rootView;

      return new MessageAdapterContentTextBinding((FrameLayout) rootView, divider, msgBodyTv,
          quoteContainer, quoteCustomTypeContainer, quoteImageContainer, quoteImageIv, quoteIv,
          quoteSenderTv, quoteSoundContainer, quoteSoundPlayIv, quoteSoundTimeTv, quoteTv,
          quoteVideoPlayIv, textFrame);
    }
    // getResourceName turns the numeric ID into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
