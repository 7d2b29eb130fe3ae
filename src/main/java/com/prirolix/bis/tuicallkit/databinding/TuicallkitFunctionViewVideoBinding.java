/*
 * Gives typed access to the views of the tuicallkit_function_view_video layout, whose root must be
 * a MotionLayout. Both inflate overloads build the tree from that layout and pass its root to
 * bind. bind looks up each required child by id and hands all of them to the private constructor,
 * so every field of a returned instance is non-null. bind also accepts a tree built elsewhere,
 * provided its root is a MotionLayout and it holds the same child ids.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitFunctionViewVideoBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * This is the root itself, not a child found by id: bind stores the cast root both here and in
   * the private root field.
   */
  @NonNull
  public final MotionLayout clViewVideo;

  @NonNull
  public final ImageView imgBlurBackground;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivExpanded;

  @NonNull
  public final ImageView ivFunctionSwitchCamera;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final View slideReferenceView;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvVideoCamera;

  private TuicallkitFunctionViewVideoBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout clViewVideo, @NonNull ImageView imgBlurBackground,
      @NonNull ImageView ivCamera, @NonNull ImageView ivExpanded,
      @NonNull ImageView ivFunctionSwitchCamera, @NonNull ImageView ivHangUp,
      @NonNull ImageView ivMute, @NonNull ImageView ivSpeaker, @NonNull View slideReferenceView,
      @NonNull TextView tvMic, @NonNull TextView tvSpeaker, @NonNull TextView tvVideoCamera) {
    this.rootView = rootView;
    this.clViewVideo = clViewVideo;
    this.imgBlurBackground = imgBlurBackground;
    this.ivCamera = ivCamera;
    this.ivExpanded = ivExpanded;
    this.ivFunctionSwitchCamera = ivFunctionSwitchCamera;
    this.ivHangUp = ivHangUp;
    this.ivMute = ivMute;
    this.ivSpeaker = ivSpeaker;
    this.slideReferenceView = slideReferenceView;
    this.tvMic = tvMic;
    this.tvSpeaker = tvSpeaker;
    this.tvVideoCamera = tvVideoCamera;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, and the root stays
   * detached until the caller adds it.
   */
  @NonNull
  public static TuicallkitFunctionViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitFunctionViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for that
    // parent while still returning the layout's own root; attaching here would make inflate return
    // the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.tuicallkit_function_view_video, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to MotionLayout runs before any lookup, so a root of any other type fails with
   * ClassCastException at once.
   */
  @NonNull
  public static TuicallkitFunctionViewVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    MotionLayout clViewVideo = (MotionLayout) rootView;

    int id;
    // Lookups run in field order and stop at the first miss. For example, if iv_camera and tv_mic
    // are both absent, id still holds R.id.iv_camera when the block is left, so only that name is
    // reported.
    missingId: {
      id = R.id.img_blur_background;
      // findChildViewById returns null when no descendant has the id; a view of the wrong class is
      // not null and fails with ClassCastException on assignment.
      ImageView imgBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_expanded;
      ImageView ivExpanded = ViewBindings.findChildViewById(rootView, id);
      if (ivExpanded == null) {
        break missingId;
      }

      id = R.id.iv_function_switch_camera;
      ImageView ivFunctionSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.slide_reference_view;
      View slideReferenceView = ViewBindings.findChildViewById(rootView, id);
      if (slideReferenceView == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      TextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_video_camera;
      TextView tvVideoCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCamera == null) {
        break missingId;
      }

      // Reached only when all eleven children were found.
      return new TuicallkitFunctionViewVideoBinding((MotionLayout) rootView, clViewVideo,
          imgBlurBackground, ivCamera, ivExpanded, ivFunctionSwitchCamera, ivHangUp, ivMute,
          ivSpeaker, slideReferenceView, tvMic, tvSpeaker, tvVideoCamera);
    }
    // getResourceName turns the int id into its full name ending in id/ and the entry, so the
    // exception message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
