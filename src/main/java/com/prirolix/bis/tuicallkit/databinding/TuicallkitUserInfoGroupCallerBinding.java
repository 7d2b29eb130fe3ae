/*
 * Gives typed access to the avatar image and the name text in tuicallkit_user_info_group_caller.
 * inflate builds the view and bind looks up both children by id, avatar first, creating the
 * binding only if both exist and otherwise throwing a NullPointerException that names the missing
 * id.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuicallkit.view.common.RoundCornerImageView;
import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitUserInfoGroupCallerBinding implements ViewBinding {
  /**
   * Unlike the sibling bindings there is no public alias for the root; getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerImageView imgAvatar;

  @NonNull
  public final TextView tvName;

  private TuicallkitUserInfoGroupCallerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerImageView imgAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitUserInfoGroupCallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added with parent.addView
   * after inflating detached.
   */
  @NonNull
  public static TuicallkitUserInfoGroupCallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuicallkit_user_info_group_caller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuicallkitUserInfoGroupCallerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the failure path after the block can name it; if both
      // views are missing, img_avatar is reported.
      id = R.id.img_avatar;
      RoundCornerImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another class fails with
      // ClassCastException after both lookups have succeeded.
      return new TuicallkitUserInfoGroupCallerBinding((ConstraintLayout) rootView, imgAvatar,
          tvName);
    }
    // Only reached by break; getResourceName gives the readable name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
