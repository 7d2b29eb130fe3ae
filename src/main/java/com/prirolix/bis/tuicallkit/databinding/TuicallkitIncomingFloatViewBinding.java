/*
 * Gives typed access to the five views of the tuicallkit_incoming_float_view layout, whose root
 * must be a LinearLayout. inflate builds the tree and passes it to bind. bind looks up each child
 * by id, stops at the first one missing, and throws with that id's name. Otherwise it casts the
 * root and builds the instance, so every public field is non-null.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitIncomingFloatViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFloatAccept;

  @NonNull
  public final ImageView btnFloatDecline;

  /**
   * Typed as ImageFilterView from the ConstraintLayout utilities, so the layout's view with this
   * id must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageFilterView imgFloatAvatar;

  @NonNull
  public final TextView tvFloatDesc;

  @NonNull
  public final TextView tvFloatTitle;

  /**
   * Private, so instances come only from bind and always hold five non-null children.
   */
  private TuicallkitIncomingFloatViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFloatAccept, @NonNull ImageView btnFloatDecline,
      @NonNull ImageFilterView imgFloatAvatar, @NonNull TextView tvFloatDesc,
      @NonNull TextView tvFloatTitle) {
    this.rootView = rootView;
    this.btnFloatAccept = btnFloatAccept;
    this.btnFloatDecline = btnFloatDecline;
    this.imgFloatAvatar = imgFloatAvatar;
    this.tvFloatDesc = tvFloatDesc;
    this.tvFloatTitle = tvFloatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitIncomingFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build layout params; attaching is done
   * afterwards by addView, so the returned view is always the layout's root.
   */
  @NonNull
  public static TuicallkitIncomingFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuicallkit_incoming_float_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the video bindings, the root is cast only after all children are found, so a root that
   * is not a LinearLayout fails on construction rather than at the start.
   */
  @NonNull
  public static TuicallkitIncomingFloatViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The order of lookups fixes which id is reported. For example, with both img_float_avatar and
    // tv_float_title absent, the error names img_float_avatar.
    missingId: {
      id = R.id.btn_float_accept;
      ImageView btnFloatAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatAccept == null) {
        break missingId;
      }

      id = R.id.btn_float_decline;
      ImageView btnFloatDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatDecline == null) {
        break missingId;
      }

      id = R.id.img_float_avatar;
      ImageFilterView imgFloatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgFloatAvatar == null) {
        break missingId;
      }

      id = R.id.tv_float_desc;
      TextView tvFloatDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatDesc == null) {
        break missingId;
      }

      id = R.id.tv_float_title;
      TextView tvFloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatTitle == null) {
        break missingId;
      }

      return new TuicallkitIncomingFloatViewBinding((LinearLayout) rootView, btnFloatAccept,
          btnFloatDecline, imgFloatAvatar, tvFloatDesc, tvFloatTitle);
    }
    // Only reached after a break, when id holds the missing child's id; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
