/*
 * Binds the one-to-one call's floating window layout, rooted at a RoundShadowLayout, to five typed
 * views: an avatar frame, an audio icon, an avatar image, a video holder and a status label. Both
 * inflate overloads produce the view tree from one layout and pass its root to bind. bind looks
 * the children up in a fixed order and returns a binding only when all five exist. If one is
 * missing, it throws a NullPointerException naming the first absent id.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuicallkit.view.common.RoundShadowLayout;
import com.prirolix.bis.tuicallkit.R;

@SuppressWarnings("unchecked")
public final class TuicallkitFloatCallViewBinding implements ViewBinding {
  @NonNull
  private final RoundShadowLayout rootView;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivAudioViewIcon;

  /**
   * Typed as ImageFilterView, so the iv_avatar view in this layout must be that class for the
   * lookup to match.
   */
  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final RelativeLayout rlVideoView;

  @NonNull
  public final TextView tvCallStatus;

  private TuicallkitFloatCallViewBinding(@NonNull RoundShadowLayout rootView,
      @NonNull FrameLayout flAvatar, @NonNull ImageView ivAudioViewIcon,
      @NonNull ImageFilterView ivAvatar, @NonNull RelativeLayout rlVideoView,
      @NonNull TextView tvCallStatus) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.ivAudioViewIcon = ivAudioViewIcon;
    this.ivAvatar = ivAvatar;
    this.rlVideoView = rlVideoView;
    this.tvCallStatus = tvCallStatus;
  }

  @Override
  @NonNull
  public RoundShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitFloatCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment. The root gets no container LayoutParams and the
    // caller must add it to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitFloatCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call. parent only informs LayoutParams, so bind
    // receives the layout's root view.
    View root = inflater.inflate(R.layout.tuicallkit_float_call_view, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuicallkitFloatCallViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id first and then looks it up below rootView, skipping rootView itself.
    // A null lookup breaks out with id still naming the view that failed.
    missingId: {
      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_audio_view_icon;
      ImageView ivAudioViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioViewIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      // The cast assumes the bound root is a RoundShadowLayout, and throws ClassCastException
      // otherwise.
      return new TuicallkitFloatCallViewBinding((RoundShadowLayout) rootView, flAvatar,
          ivAudioViewIcon, ivAvatar, rlVideoView, tvCallStatus);
    }
    // Example: with fl_avatar present but iv_audio_view_icon absent, the second lookup fails, and
    // the message carries the resource name for R.id.iv_audio_view_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
