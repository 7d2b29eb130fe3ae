/*
 * Binds tuicallkit_video_view, whose root is a RelativeLayout, to typed fields for its nine child
 * views, among them a TUIVideoView and a CustomLoadingView, and to the root itself as videoView.
 * The usual path is inflate, which inflates detached and optionally adds the root to a parent,
 * then bind, which finds each child by id in a fixed order. Only when all nine are found is the
 * root cast and the private constructor called; the first missing id ends bind with a
 * NullPointerException naming it.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.TUIVideoView;
import com.tencent.qcloud.tuikit.tuicallkit.view.common.CustomLoadingView;
import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitVideoViewBinding implements ViewBinding {
  /**
   * Same object as videoView; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageFilterView, so the view under img_head must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageFilterView imgHead;

  @NonNull
  public final CustomLoadingView imgLoading;

  @NonNull
  public final ImageView imgVideoBackground;

  @NonNull
  public final ImageView ivAudioInput;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TUIVideoView txCloudView;

  /**
   * Not found by id: bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout videoView;

  /**
   * Private; bind is the only caller and passes the root twice, as rootView and as videoView.
   */
  private TuicallkitVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView imgHead, @NonNull CustomLoadingView imgLoading,
      @NonNull ImageView imgVideoBackground, @NonNull ImageView ivAudioInput,
      @NonNull ImageView ivBlurBackground, @NonNull ImageView ivNetwork,
      @NonNull ImageView ivSwitchCamera, @NonNull TextView tvName, @NonNull TUIVideoView txCloudView,
      @NonNull RelativeLayout videoView) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgLoading = imgLoading;
    this.imgVideoBackground = imgVideoBackground;
    this.ivAudioInput = ivAudioInput;
    this.ivBlurBackground = ivBlurBackground;
    this.ivNetwork = ivNetwork;
    this.ivSwitchCamera = ivSwitchCamera;
    this.tvName = tvName;
    this.txCloudView = txCloudView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes inflate return the RelativeLayout root rather than
   * parent, which bind needs; the root is added to parent afterwards only when attachToParent is
   * true, and then parent must not be null.
   */
  @NonNull
  public static TuicallkitVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuicallkit_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the bindings with a ConstraintLayout root, the root is cast only after every lookup, so
   * a missing child is reported first and a wrong root class surfaces as ClassCastException only
   * once all nine children exist.
   */
  @NonNull
  public static TuicallkitVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each search so the code after the labeled block can name the failed
      // one; with both img_head and tx_cloud_view absent, img_head is reported.
      id = R.id.img_head;
      ImageFilterView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_loading;
      CustomLoadingView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_video_background;
      ImageView imgVideoBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoBackground == null) {
        break missingId;
      }

      id = R.id.iv_audio_input;
      ImageView ivAudioInput = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioInput == null) {
        break missingId;
      }

      id = R.id.iv_blur_background;
      ImageView ivBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_network;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tx_cloud_view;
      // Typed as TUIVideoView, so a view of another class under tx_cloud_view makes the assignment
      // throw ClassCastException.
      TUIVideoView txCloudView = ViewBindings.findChildViewById(rootView, id);
      if (txCloudView == null) {
        break missingId;
      }

      RelativeLayout videoView = (RelativeLayout) rootView;

      return new TuicallkitVideoViewBinding((RelativeLayout) rootView, imgHead, imgLoading,
          imgVideoBackground, ivAudioInput, ivBlurBackground, ivNetwork, ivSwitchCamera, tvName,
          txCloudView, videoView);
    }
    // Only a break reaches here; getResourceName converts the int left in id to its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
