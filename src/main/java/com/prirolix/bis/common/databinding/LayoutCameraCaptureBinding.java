/*
 * Holds typed references to the four child views of the layout_camera_capture tree. Both inflate
 * overloads build the tree and pass its root to bind, which looks up each child by id and throws
 * if one is absent. bind also works on a tree inflated elsewhere.
 */
package com.prirolix.bis.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.common.R;
import com.prirolix.bis.common.media.component.camera.view.CaptureButton;

public final class LayoutCameraCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CaptureButton captureBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final ImageView selectImageBtn;

  @NonNull
  public final ImageView switchCameraBtn;

  private LayoutCameraCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaptureButton captureBtn, @NonNull ImageView confirmBtn,
      @NonNull ImageView selectImageBtn, @NonNull ImageView switchCameraBtn) {
    this.rootView = rootView;
    this.captureBtn = captureBtn;
    this.confirmBtn = confirmBtn;
    this.selectImageBtn = selectImageBtn;
    this.switchCameraBtn = switchCameraBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so the only attach is the addView
    // below, while the parent still supplies layout params. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.layout_camera_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. For example,
    // if confirm_btn is absent, the block exits with id equal to R.id.confirm_btn and the two
    // later lookups never run.
    missingId: {
      id = R.id.capture_btn;
      CaptureButton captureBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.select_image_btn;
      ImageView selectImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectImageBtn == null) {
        break missingId;
      }

      id = R.id.switch_camera_btn;
      ImageView switchCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraBtn == null) {
        break missingId;
      }

      // This throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutCameraCaptureBinding((ConstraintLayout) rootView, captureBtn, confirmBtn,
          selectImageBtn, switchCameraBtn);
    }
    // Converts the numeric id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
