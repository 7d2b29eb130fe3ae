/*
 * Wraps the business_card_custom_message_layout1 layout with typed references to a group icon, a
 * user icon, three text views and the root itself. inflate creates the layout and delegates to
 * bind. bind looks up each required child by id and builds the instance only when all are present,
 * throwing otherwise. Unlike the other views, llBg is taken from the root directly, so llBg and
 * getRoot refer to the same view.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;
import com.prirolix.bis.timcommon.component.GroupIconView;
import com.prirolix.bis.timcommon.component.gatherimage.ShadeImageView;

public final class BusinessCardCustomMessageLayout1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupIconView groupIcon;

  @NonNull
  public final ShadeImageView ivUserIcon;

  /**
   * The same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView tvLine;

  private BusinessCardCustomMessageLayout1Binding(@NonNull LinearLayout rootView,
      @NonNull GroupIconView groupIcon, @NonNull ShadeImageView ivUserIcon,
      @NonNull LinearLayout llBg, @NonNull TextView nameTv, @NonNull TextView subtitleTv,
      @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.ivUserIcon = ivUserIcon;
    this.llBg = llBg;
    this.nameTv = nameTv;
    this.subtitleTv = subtitleTv;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardCustomMessageLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardCustomMessageLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; attaching happens below, and only
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.business_card_custom_message_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardCustomMessageLayout1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends each failed lookup to the single throw after it, with id left at the
    // failing id.
    missingId: {
      id = R.id.group_icon;
      GroupIconView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShadeImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      // No lookup here. findChildViewById searches below the root, but the view with this id is
      // the root itself, so rootView is cast instead. id is not updated because this step cannot
      // fail with a missing view.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llBg.
      return new BusinessCardCustomMessageLayout1Binding((LinearLayout) rootView, groupIcon,
          ivUserIcon, llBg, nameTv, subtitleTv, tvLine);
    }
    // Example: if subtitle_tv is absent while group_icon, iv_user_icon and name_tv exist, id
    // equals R.id.subtitle_tv here, tv_line is never checked, and the message names subtitle_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
