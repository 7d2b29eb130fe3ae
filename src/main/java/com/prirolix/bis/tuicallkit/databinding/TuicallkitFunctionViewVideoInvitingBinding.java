/*
 * Gives typed access to the views of the tuicallkit_function_view_video_inviting layout, whose
 * root must be a ConstraintLayout. inflate builds the tree from that layout and passes its root to
 * bind. bind finds ten required children by id in a fixed order, and builds an instance only if
 * all of them exist; otherwise it throws, naming the first missing id. Each instance only holds
 * the views it was bound to and keeps no other state.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitFunctionViewVideoInvitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as the private root, because bind assigns the cast root to both rather
   * than looking this up by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgSwitchCamera;

  @NonNull
  public final ImageView ivVideoBlur;

  @NonNull
  public final LinearLayout llBlur;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final TextView tvBlur;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvSwitchCamera;

  /**
   * Private and reached only through bind, which passes the root twice: once as the root and once
   * as constraintLayout.
   */
  private TuicallkitFunctionViewVideoInvitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imgCamera,
      @NonNull ImageView imgSwitchCamera, @NonNull ImageView ivVideoBlur,
      @NonNull LinearLayout llBlur, @NonNull LinearLayout llCamera, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llSwitch, @NonNull TextView tvBlur, @NonNull TextView tvCamera,
      @NonNull TextView tvSwitchCamera) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imgCamera = imgCamera;
    this.imgSwitchCamera = imgSwitchCamera;
    this.ivVideoBlur = ivVideoBlur;
    this.llBlur = llBlur;
    this.llCamera = llCamera;
    this.llCancel = llCancel;
    this.llSwitch = llSwitch;
    this.tvBlur = tvBlur;
    this.tvCamera = tvCamera;
    this.tvSwitchCamera = tvSwitchCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the result is detached and its root has no layout
   * params from a container.
   */
  @NonNull
  public static TuicallkitFunctionViewVideoInvitingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitFunctionViewVideoInvitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself, so inflate always returns the layout's
    // root; attaching would return the parent and break bind.
    View root = inflater.inflate(R.layout.tuicallkit_function_view_video_inviting, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers that attach must supply
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before any child is searched, so a wrong root type throws
   * ClassCastException before a missing-child error can arise.
   */
  @NonNull
  public static TuicallkitFunctionViewVideoInvitingBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    int id;
    // Each miss leaves the block with id set to the failed lookup. If ll_cancel is the first child
    // absent, the error names ll_cancel even when tv_blur is missing too.
    missingId: {
      id = R.id.img_camera;
      // findChildViewById yields null for an absent id; a present view of another class throws
      // ClassCastException here instead of reaching the null check.
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_switch_camera;
      ImageView imgSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_video_blur;
      ImageView ivVideoBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBlur == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      LinearLayout llBlur = ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.tv_blur;
      TextView tvBlur = ViewBindings.findChildViewById(rootView, id);
      if (tvBlur == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_switch_camera;
      TextView tvSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      // Reached only once all ten lookups have returned a view.
      return new TuicallkitFunctionViewVideoInvitingBinding((ConstraintLayout) rootView,
          constraintLayout, imgCamera, imgSwitchCamera, ivVideoBlur, llBlur, llCamera, llCancel,
          llSwitch, tvBlur, tvCamera, tvSwitchCamera);
    }
    // The numeric id is turned into its resource name so the thrown message identifies which
    // layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
