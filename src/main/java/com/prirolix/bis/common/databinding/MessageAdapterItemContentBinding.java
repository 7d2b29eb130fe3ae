/*
 * Holds typed references to the views of one message_adapter_item_content row, whose root is a
 * RelativeLayout. Either inflate overload inflates the layout and passes the root to bind, which
 * looks children up in a fixed order and throws NullPointerException naming the first id it cannot
 * find. One field, messageContentLayout, is not looked up at all: bind reuses the root for it, so
 * it and getRoot return the same object. Every field is final and set only through the private
 * constructor, which only bind calls, so a binding always has all twenty-eight view fields
 * non-null.
 */
package com.prirolix.bis.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.common.R;
import com.prirolix.bis.timcommon.classicui.widget.message.ChatFlowReactView;
import com.prirolix.bis.timcommon.component.MaxWidthFrameLayout;
import com.prirolix.bis.timcommon.component.MaxWidthLinearLayout;
import com.prirolix.bis.timcommon.component.UnreadCountTextView;
import com.prirolix.bis.timcommon.component.gatherimage.UserIconView;

public final class MessageAdapterItemContentBinding implements ViewBinding {
  /**
   * Same object as messageContentLayout, since bind fills both from the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UnreadCountTextView audioUnread;

  @NonNull
  public final LinearLayout bottomContentArea;

  /**
   * bottomContentFl, msgContentFl and quoteContentFl share the MaxWidthFrameLayout type, and bind
   * throws ClassCastException if the layout gives any of their ids a different view class.
   */
  @NonNull
  public final MaxWidthFrameLayout bottomContentFl;

  @NonNull
  public final ImageView bottomFailedIv;

  @NonNull
  public final ImageView isReadIv;

  @NonNull
  public final ImageView ivNiceAccountIcon;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * leftUserIconView and rightUserIconView are two separate lookups, and bind throws if either id
   * is missing from the layout.
   */
  @NonNull
  public final UserIconView leftUserIconView;

  /**
   * Not found by id: this is the root view cast to RelativeLayout, so anything set through it
   * applies to the whole row.
   */
  @NonNull
  public final RelativeLayout messageContentLayout;

  @NonNull
  public final ProgressBar messageSendingPb;

  @NonNull
  public final ImageView messageStatusIv;

  @NonNull
  public final TextView messageTopTimeTv;

  @NonNull
  public final MaxWidthLinearLayout msgArea;

  @NonNull
  public final LinearLayout msgAreaAndReply;

  @NonNull
  public final MaxWidthFrameLayout msgContentFl;

  @NonNull
  public final LinearLayout msgContentLl;

  @NonNull
  public final TextView msgDetailTimeTv;

  /**
   * Typed as LinearLayout, so the view under msg_reply_detail_fl must be a LinearLayout or a
   * subclass of it, whatever its suffix suggests.
   */
  @NonNull
  public final LinearLayout msgReplyDetailFl;

  @NonNull
  public final MaxWidthFrameLayout quoteContentFl;

  @NonNull
  public final ChatFlowReactView reactsView;

  @NonNull
  public final TextView replyNum;

  @NonNull
  public final RelativeLayout rightGroupLayout;

  @NonNull
  public final UserIconView rightUserIconView;

  @NonNull
  public final FrameLayout riskContentLine;

  @NonNull
  public final TextView riskContentText;

  @NonNull
  public final CheckBox selectCheckbox;

  /**
   * Looked up apart from userNameTv, so removing this container from the layout while keeping the
   * TextView still makes bind throw.
   */
  @NonNull
  public final ConstraintLayout userNameCl;

  @NonNull
  public final TextView userNameTv;

  private MessageAdapterItemContentBinding(@NonNull RelativeLayout rootView,
      @NonNull UnreadCountTextView audioUnread, @NonNull LinearLayout bottomContentArea,
      @NonNull MaxWidthFrameLayout bottomContentFl, @NonNull ImageView bottomFailedIv,
      @NonNull ImageView isReadIv, @NonNull ImageView ivNiceAccountIcon,
      @NonNull ImageView ivVipIcon, @NonNull UserIconView leftUserIconView,
      @NonNull RelativeLayout messageContentLayout, @NonNull ProgressBar messageSendingPb,
      @NonNull ImageView messageStatusIv, @NonNull TextView messageTopTimeTv,
      @NonNull MaxWidthLinearLayout msgArea, @NonNull LinearLayout msgAreaAndReply,
      @NonNull MaxWidthFrameLayout msgContentFl, @NonNull LinearLayout msgContentLl,
      @NonNull TextView msgDetailTimeTv, @NonNull LinearLayout msgReplyDetailFl,
      @NonNull MaxWidthFrameLayout quoteContentFl, @NonNull ChatFlowReactView reactsView,
      @NonNull TextView replyNum, @NonNull RelativeLayout rightGroupLayout,
      @NonNull UserIconView rightUserIconView, @NonNull FrameLayout riskContentLine,
      @NonNull TextView riskContentText, @NonNull CheckBox selectCheckbox,
      @NonNull ConstraintLayout userNameCl, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.audioUnread = audioUnread;
    this.bottomContentArea = bottomContentArea;
    this.bottomContentFl = bottomContentFl;
    this.bottomFailedIv = bottomFailedIv;
    this.isReadIv = isReadIv;
    this.ivNiceAccountIcon = ivNiceAccountIcon;
    this.ivVipIcon = ivVipIcon;
    this.leftUserIconView = leftUserIconView;
    this.messageContentLayout = messageContentLayout;
    this.messageSendingPb = messageSendingPb;
    this.messageStatusIv = messageStatusIv;
    this.messageTopTimeTv = messageTopTimeTv;
    this.msgArea = msgArea;
    this.msgAreaAndReply = msgAreaAndReply;
    this.msgContentFl = msgContentFl;
    this.msgContentLl = msgContentLl;
    this.msgDetailTimeTv = msgDetailTimeTv;
    this.msgReplyDetailFl = msgReplyDetailFl;
    this.quoteContentFl = quoteContentFl;
    this.reactsView = reactsView;
    this.replyNum = replyNum;
    this.rightGroupLayout = rightGroupLayout;
    this.rightUserIconView = rightUserIconView;
    this.riskContentLine = riskContentLine;
    this.riskContentText = riskContentText;
    this.selectCheckbox = selectCheckbox;
    this.userNameCl = userNameCl;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the single attach happens through addView below,
    // and the parent still provides layout params. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.message_adapter_item_content, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the partly bound row stays inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterItemContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup so that a break leaves it on the first missing view. The
    // checks follow the field order, skipping messageContentLayout, for twenty-seven lookups in
    // all. If msg_area is the first absent id, the eleven lookups before it succeeded, the block
    // exits with id equal to R.id.msg_area, and the fifteen after it never run.
    missingId: {
      id = R.id.audio_unread;
      UnreadCountTextView audioUnread = ViewBindings.findChildViewById(rootView, id);
      if (audioUnread == null) {
        break missingId;
      }

      id = R.id.bottom_content_area;
      LinearLayout bottomContentArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentArea == null) {
        break missingId;
      }

      id = R.id.bottom_content_fl;
      MaxWidthFrameLayout bottomContentFl = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentFl == null) {
        break missingId;
      }

      id = R.id.bottom_failed_iv;
      ImageView bottomFailedIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomFailedIv == null) {
        break missingId;
      }

      id = R.id.is_read_iv;
      ImageView isReadIv = ViewBindings.findChildViewById(rootView, id);
      if (isReadIv == null) {
        break missingId;
      }

      id = R.id.iv_nice_account_icon;
      ImageView ivNiceAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNiceAccountIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.left_user_icon_view;
      UserIconView leftUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftUserIconView == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup or null check, so it can never trigger the
      // missing-id path. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout messageContentLayout = (RelativeLayout) rootView;

      id = R.id.message_sending_pb;
      ProgressBar messageSendingPb = ViewBindings.findChildViewById(rootView, id);
      if (messageSendingPb == null) {
        break missingId;
      }

      id = R.id.message_status_iv;
      ImageView messageStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusIv == null) {
        break missingId;
      }

      id = R.id.message_top_time_tv;
      TextView messageTopTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTopTimeTv == null) {
        break missingId;
      }

      id = R.id.msg_area;
      MaxWidthLinearLayout msgArea = ViewBindings.findChildViewById(rootView, id);
      if (msgArea == null) {
        break missingId;
      }

      id = R.id.msg_area_and_reply;
      LinearLayout msgAreaAndReply = ViewBindings.findChildViewById(rootView, id);
      if (msgAreaAndReply == null) {
        break missingId;
      }

      id = R.id.msg_content_fl;
      MaxWidthFrameLayout msgContentFl = ViewBindings.findChildViewById(rootView, id);
      if (msgContentFl == null) {
        break missingId;
      }

      id = R.id.msg_content_ll;
      LinearLayout msgContentLl = ViewBindings.findChildViewById(rootView, id);
      if (msgContentLl == null) {
        break missingId;
      }

      id = R.id.msg_detail_time_tv;
      TextView msgDetailTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailTimeTv == null) {
        break missingId;
      }

      id = R.id.msg_reply_detail_fl;
      LinearLayout msgReplyDetailFl = ViewBindings.findChildViewById(rootView, id);
      if (msgReplyDetailFl == null) {
        break missingId;
      }

      id = R.id.quote_content_fl;
      MaxWidthFrameLayout quoteContentFl = ViewBindings.findChildViewById(rootView, id);
      if (quoteContentFl == null) {
        break missingId;
      }

      id = R.id.reacts_view;
      ChatFlowReactView reactsView = ViewBindings.findChildViewById(rootView, id);
      if (reactsView == null) {
        break missingId;
      }

      id = R.id.reply_num;
      TextView replyNum = ViewBindings.findChildViewById(rootView, id);
      if (replyNum == null) {
        break missingId;
      }

      id = R.id.right_group_layout;
      // Unlike messageContentLayout, this RelativeLayout is found by id, so a missing
      // right_group_layout does end bind with the exception below.
      RelativeLayout rightGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightGroupLayout == null) {
        break missingId;
      }

      id = R.id.right_user_icon_view;
      UserIconView rightUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightUserIconView == null) {
        break missingId;
      }

      id = R.id.risk_content_line;
      FrameLayout riskContentLine = ViewBindings.findChildViewById(rootView, id);
      if (riskContentLine == null) {
        break missingId;
      }

      id = R.id.risk_content_text;
      TextView riskContentText = ViewBindings.findChildViewById(rootView, id);
      if (riskContentText == null) {
        break missingId;
      }

      id = R.id.select_checkbox;
      CheckBox selectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckbox == null) {
        break missingId;
      }

      id = R.id.user_name_cl;
      ConstraintLayout userNameCl = ViewBindings.findChildViewById(rootView, id);
      if (userNameCl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups returned non-null. The root is cast again
      // here, and this cast cannot fail once the earlier cast for messageContentLayout has passed.
      return new MessageAdapterItemContentBinding((RelativeLayout) rootView, audioUnread,
          bottomContentArea, bottomContentFl, bottomFailedIv, isReadIv, ivNiceAccountIcon,
          ivVipIcon, leftUserIconView, messageContentLayout, messageSendingPb, messageStatusIv,
          messageTopTimeTv, msgArea, msgAreaAndReply, msgContentFl, msgContentLl, msgDetailTimeTv,
          msgReplyDetailFl, quoteContentFl, reactsView, replyNum, rightGroupLayout,
          rightUserIconView, riskContentLine, riskContentText, selectCheckbox, userNameCl,
          userNameTv);
    }
    // getResourceName maps the id to package:id/name, so the message names the layout entry that
    // is missing from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
