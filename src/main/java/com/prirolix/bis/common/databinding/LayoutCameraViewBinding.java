/*
 * Holds typed references to fifteen child views of the layout_camera_view tree, whose root is a
 * FrameLayout. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * the children up in a fixed order and throws NullPointerException naming the first id it cannot
 * find, so a caller gets either a binding with every field set or no binding at all. The fields
 * are final and set only by the private constructor, which only bind calls.
 */
package com.prirolix.bis.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.common.R;
import com.prirolix.bis.common.media.component.camera.view.CaptureLayout;
import com.prirolix.bis.common.media.component.camera.view.FocusView;

public final class LayoutCameraViewBinding implements ViewBinding {
  /**
   * This is the root of the bound tree and is returned by getRoot. Every child field below was
   * found by bind under this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final CaptureLayout captureLayout;

  /**
   * Typed as ConstraintLayout, so bind throws ClassCastException if the view with id cl_watermark
   * has another class; toolbar follows the same rule.
   */
  @NonNull
  public final ConstraintLayout clWatermark;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FocusView focusView;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivWatermarkSwitch;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LinearLayout llWatermarkSwitch;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvWatermark;

  @NonNull
  public final TextView tvWatermarkTime;

  @NonNull
  public final VideoView videoPreview;

  private LayoutCameraViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull CaptureLayout captureLayout,
      @NonNull ConstraintLayout clWatermark, @NonNull AppCompatImageView closeButton,
      @NonNull FocusView focusView, @NonNull ImageView imagePhoto, @NonNull ImageView ivLogo,
      @NonNull ImageView ivWatermarkSwitch, @NonNull LinearLayout llTips,
      @NonNull LinearLayout llWatermarkSwitch, @NonNull TextView textTips,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvWatermark,
      @NonNull TextView tvWatermarkTime, @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.captureLayout = captureLayout;
    this.clWatermark = clWatermark;
    this.closeButton = closeButton;
    this.focusView = focusView;
    this.imagePhoto = imagePhoto;
    this.ivLogo = ivLogo;
    this.ivWatermarkSwitch = ivWatermarkSwitch;
    this.llTips = llTips;
    this.llWatermarkSwitch = llWatermarkSwitch;
    this.textTips = textTips;
    this.toolbar = toolbar;
    this.tvWatermark = tvWatermark;
    this.tvWatermarkTime = tvWatermarkTime;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the attach, if asked for, happens once through
    // addView below, while the parent still supplies layout params. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so breaking out leaves id on the first missing view.
    // For example, if ll_tips is absent, the eight ids before it were found, the block exits with
    // id equal to R.id.ll_tips, and the six lookups after it never run.
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.capture_layout;
      CaptureLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.cl_watermark;
      ConstraintLayout clWatermark = ViewBindings.findChildViewById(rootView, id);
      if (clWatermark == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.focus_view;
      // The result is cast to FocusView on assignment, so a view of another class under focus_view
      // throws ClassCastException instead of reaching the missing-id message; captureLayout
      // behaves the same way.
      FocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_watermark_switch;
      ImageView ivWatermarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkSwitch == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.ll_watermark_switch;
      LinearLayout llWatermarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llWatermarkSwitch == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      TextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.tv_watermark_time;
      TextView tvWatermarkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkTime == null) {
        break missingId;
      }

      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast requires the root itself
      // to be a FrameLayout.
      return new LayoutCameraViewBinding((FrameLayout) rootView, cancelButton, captureLayout,
          clWatermark, closeButton, focusView, imagePhoto, ivLogo, ivWatermarkSwitch, llTips,
          llWatermarkSwitch, textTips, toolbar, tvWatermark, tvWatermarkTime, videoPreview);
    }
    // getResourceName maps the id to its package:id/name form, so the message names the layout
    // entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
