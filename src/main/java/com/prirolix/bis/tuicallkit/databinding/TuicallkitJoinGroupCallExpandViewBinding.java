/*
 * Gives typed access to the nine views of the tuicallkit_join_group_call_expand_view layout, whose
 * root must be a ConstraintLayout. inflate builds the tree and passes its root to bind. bind looks
 * up each child by id and throws on the first missing one. It casts the root and builds the
 * instance only after every lookup has succeeded.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitJoinGroupCallExpandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnJoinCall;

  /**
   * Unlike the root-backed fields in the video bindings, this is a separate child found by id, so
   * it is a different view from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clExpandView;

  @NonNull
  public final ImageView imgIcExpand;

  @NonNull
  public final ImageView imgJoinGroupCallIcon;

  @NonNull
  public final LinearLayout llLayoutAvatar;

  /**
   * Holds the scroll container as found; any view with this id must be a HorizontalScrollView, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvJoinCallLimit;

  @NonNull
  public final TextView tvUserHint;

  /**
   * Declared as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewSeparate;

  /**
   * Private, so every instance comes from bind with nine non-null children.
   */
  private TuicallkitJoinGroupCallExpandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnJoinCall, @NonNull ConstraintLayout clExpandView,
      @NonNull ImageView imgIcExpand, @NonNull ImageView imgJoinGroupCallIcon,
      @NonNull LinearLayout llLayoutAvatar, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView tvJoinCallLimit, @NonNull TextView tvUserHint, @NonNull View viewSeparate) {
    this.rootView = rootView;
    this.btnJoinCall = btnJoinCall;
    this.clExpandView = clExpandView;
    this.imgIcExpand = imgIcExpand;
    this.imgJoinGroupCallIcon = imgJoinGroupCallIcon;
    this.llLayoutAvatar = llLayoutAvatar;
    this.scrollView = scrollView;
    this.tvJoinCallLimit = tvJoinCallLimit;
    this.tvUserHint = tvUserHint;
    this.viewSeparate = viewSeparate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no container layout params; the caller decides where the root goes.
   */
  @NonNull
  public static TuicallkitJoinGroupCallExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitJoinGroupCallExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView so inflate returns
    // the layout's root, not the parent.
    View root = inflater.inflate(R.layout.tuicallkit_join_group_call_expand_view, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at construction, after all nine children were found.
   */
  @NonNull
  public static TuicallkitJoinGroupCallExpandViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if scroll_view and
    // view_separate are both absent, id stays at R.id.scroll_view and only that name is reported.
    missingId: {
      id = R.id.btn_join_call;
      // findChildViewById returns null for an absent id; a view of another class, such as a
      // non-Button here, throws ClassCastException instead.
      Button btnJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinCall == null) {
        break missingId;
      }

      id = R.id.cl_expand_view;
      ConstraintLayout clExpandView = ViewBindings.findChildViewById(rootView, id);
      if (clExpandView == null) {
        break missingId;
      }

      id = R.id.img_ic_expand;
      ImageView imgIcExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgIcExpand == null) {
        break missingId;
      }

      id = R.id.img_join_group_call_icon;
      ImageView imgJoinGroupCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgJoinGroupCallIcon == null) {
        break missingId;
      }

      id = R.id.ll_layout_avatar;
      LinearLayout llLayoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutAvatar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_join_call_limit;
      TextView tvJoinCallLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCallLimit == null) {
        break missingId;
      }

      id = R.id.tv_user_hint;
      TextView tvUserHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHint == null) {
        break missingId;
      }

      id = R.id.view_separate;
      View viewSeparate = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparate == null) {
        break missingId;
      }

      return new TuicallkitJoinGroupCallExpandViewBinding((ConstraintLayout) rootView, btnJoinCall,
          clExpandView, imgIcExpand, imgJoinGroupCallIcon, llLayoutAvatar, scrollView,
          tvJoinCallLimit, tvUserHint, viewSeparate);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
