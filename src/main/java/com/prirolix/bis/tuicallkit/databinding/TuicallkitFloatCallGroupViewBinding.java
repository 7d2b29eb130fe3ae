/*
 * Binds the group call's floating window layout, whose root is a RoundShadowLayout, to nine typed
 * child views. These are three status marks and icons, an avatar, a container, a mark row, a video
 * holder, and status and name labels. Both inflate overloads create the tree from the same layout
 * and hand its root to bind. bind resolves every child by id, in the order the fields are
 * declared, and builds the binding only when each lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuicallkit.view.common.RoundShadowLayout;
import com.prirolix.bis.tuicallkit.R;

@SuppressWarnings("unchecked")
public final class TuicallkitFloatCallGroupViewBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as the RoundShadowLayout type, so callers get the shadowed
   * container without a cast.
   */
  @NonNull
  private final RoundShadowLayout rootView;

  @NonNull
  public final ImageView ivAudioViewIcon;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFloatAudioMark;

  @NonNull
  public final ImageView ivFloatVideoMark;

  @NonNull
  public final ConstraintLayout llFloatContainer;

  @NonNull
  public final LinearLayout llFloatMark;

  @NonNull
  public final RelativeLayout rlVideoView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvFloatName;

  private TuicallkitFloatCallGroupViewBinding(@NonNull RoundShadowLayout rootView,
      @NonNull ImageView ivAudioViewIcon, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivFloatAudioMark, @NonNull ImageView ivFloatVideoMark,
      @NonNull ConstraintLayout llFloatContainer, @NonNull LinearLayout llFloatMark,
      @NonNull RelativeLayout rlVideoView, @NonNull TextView tvCallStatus,
      @NonNull TextView tvFloatName) {
    this.rootView = rootView;
    this.ivAudioViewIcon = ivAudioViewIcon;
    this.ivAvatar = ivAvatar;
    this.ivFloatAudioMark = ivFloatAudioMark;
    this.ivFloatVideoMark = ivFloatVideoMark;
    this.llFloatContainer = llFloatContainer;
    this.llFloatMark = llFloatMark;
    this.rlVideoView = rlVideoView;
    this.tvCallStatus = tvCallStatus;
    this.tvFloatName = tvFloatName;
  }

  @Override
  @NonNull
  public RoundShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitFloatCallGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root then gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitFloatCallGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the LayoutParams. Attaching is left to the explicit
    // addView below, so the inflater's return value is always the layout's own root.
    View root = inflater.inflate(R.layout.tuicallkit_float_call_group_view, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuicallkitFloatCallGroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Nine lookups run one after another, each searching the descendants of rootView but not
    // rootView itself. The first null breaks out of the labelled block, leaving id set to the view
    // that failed.
    missingId: {
      id = R.id.iv_audio_view_icon;
      ImageView ivAudioViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioViewIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_float_audio_mark;
      ImageView ivFloatAudioMark = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatAudioMark == null) {
        break missingId;
      }

      id = R.id.iv_float_video_mark;
      ImageView ivFloatVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatVideoMark == null) {
        break missingId;
      }

      id = R.id.ll_float_container;
      // llFloatContainer is declared as a ConstraintLayout despite its prefix. The lookup is typed
      // to that class, so the layout must use a ConstraintLayout under this id.
      ConstraintLayout llFloatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFloatContainer == null) {
        break missingId;
      }

      id = R.id.ll_float_mark;
      LinearLayout llFloatMark = ViewBindings.findChildViewById(rootView, id);
      if (llFloatMark == null) {
        break missingId;
      }

      id = R.id.rl_video_view;
      RelativeLayout rlVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoView == null) {
        break missingId;
      }

      id = R.id.tv_call_status;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tv_float_name;
      TextView tvFloatName = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatName == null) {
        break missingId;
      }

      // Reached only when all nine views are non-null. The cast throws ClassCastException if the
      // bound root is not a RoundShadowLayout.
      return new TuicallkitFloatCallGroupViewBinding((RoundShadowLayout) rootView, ivAudioViewIcon,
          ivAvatar, ivFloatAudioMark, ivFloatVideoMark, llFloatContainer, llFloatMark, rlVideoView,
          tvCallStatus, tvFloatName);
    }
    // Example: if only tv_float_name is missing, the first eight lookups succeed, id ends as
    // R.id.tv_float_name, and that resource's name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
