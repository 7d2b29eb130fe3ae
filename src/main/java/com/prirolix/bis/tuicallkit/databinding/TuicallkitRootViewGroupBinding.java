/*
 * Wraps an inflated tuicallkit_root_view_group layout and exposes its root and eleven views inside
 * it as final typed fields. Callers go through inflate, which always inflates detached, optionally
 * adds the root to a parent, and then hands the view to bind. bind looks up each required child by
 * resource id in a fixed order and calls the private constructor only after all are found, so no
 * partly filled binding is returned. A missing id ends bind with a NullPointerException that names
 * it.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitRootViewGroupBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout object as clRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken by casting the bound root view, not by an id lookup, so it is the root itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Guideline glHorizontalTop;

  @NonNull
  public final ImageView imgGroupViewBackground;

  @NonNull
  public final LinearLayout llLayoutInviteeAvatar;

  @NonNull
  public final FrameLayout rlLayoutAddUser;

  @NonNull
  public final FrameLayout rlLayoutCallStatus;

  @NonNull
  public final FrameLayout rlLayoutCallTime;

  @NonNull
  public final FrameLayout rlLayoutCallerUserInfo;

  @NonNull
  public final FrameLayout rlLayoutFloatIcon;

  @NonNull
  public final FrameLayout rlLayoutFunction;

  @NonNull
  public final FrameLayout rlLayoutInviteeWaitHint;

  /**
   * Typed as ScrollView, so the view under rl_layout_render must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ScrollView rlLayoutRender;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null.
   */
  private TuicallkitRootViewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Guideline glHorizontalTop,
      @NonNull ImageView imgGroupViewBackground, @NonNull LinearLayout llLayoutInviteeAvatar,
      @NonNull FrameLayout rlLayoutAddUser, @NonNull FrameLayout rlLayoutCallStatus,
      @NonNull FrameLayout rlLayoutCallTime, @NonNull FrameLayout rlLayoutCallerUserInfo,
      @NonNull FrameLayout rlLayoutFloatIcon, @NonNull FrameLayout rlLayoutFunction,
      @NonNull FrameLayout rlLayoutInviteeWaitHint, @NonNull ScrollView rlLayoutRender) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.glHorizontalTop = glHorizontalTop;
    this.imgGroupViewBackground = imgGroupViewBackground;
    this.llLayoutInviteeAvatar = llLayoutInviteeAvatar;
    this.rlLayoutAddUser = rlLayoutAddUser;
    this.rlLayoutCallStatus = rlLayoutCallStatus;
    this.rlLayoutCallTime = rlLayoutCallTime;
    this.rlLayoutCallerUserInfo = rlLayoutCallerUserInfo;
    this.rlLayoutFloatIcon = rlLayoutFloatIcon;
    this.rlLayoutFunction = rlLayoutFunction;
    this.rlLayoutInviteeWaitHint = rlLayoutInviteeWaitHint;
    this.rlLayoutRender = rlLayoutRender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static TuicallkitRootViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitRootViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // which bind needs; attachment is then done by hand below.
    View root = inflater.inflate(R.layout.tuicallkit_root_view_group, parent, false);
    // attachToParent true requires a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so when a break leaves the labeled block the code after it
   * knows which view was absent. Lookups run in the written order, so if several are absent the
   * message names the first, e.g. gl_horizontal_top before rl_layout_render.
   */
  @NonNull
  public static TuicallkitRootViewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.gl_horizontal_top;
      // findChildViewById searches below rootView and its generic result is cast to the declared
      // type at assignment, so a view of another class with this id throws ClassCastException
      // instead of yielding null.
      Guideline glHorizontalTop = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontalTop == null) {
        break missingId;
      }

      id = R.id.img_group_view_background;
      ImageView imgGroupViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupViewBackground == null) {
        break missingId;
      }

      id = R.id.ll_layout_invitee_avatar;
      LinearLayout llLayoutInviteeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutInviteeAvatar == null) {
        break missingId;
      }

      id = R.id.rl_layout_add_user;
      FrameLayout rlLayoutAddUser = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutAddUser == null) {
        break missingId;
      }

      id = R.id.rl_layout_call_status;
      FrameLayout rlLayoutCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutCallStatus == null) {
        break missingId;
      }

      id = R.id.rl_layout_call_time;
      FrameLayout rlLayoutCallTime = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutCallTime == null) {
        break missingId;
      }

      id = R.id.rl_layout_caller_user_info;
      FrameLayout rlLayoutCallerUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutCallerUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_layout_float_icon;
      FrameLayout rlLayoutFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutFloatIcon == null) {
        break missingId;
      }

      id = R.id.rl_layout_function;
      FrameLayout rlLayoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutFunction == null) {
        break missingId;
      }

      id = R.id.rl_layout_invitee_wait_hint;
      FrameLayout rlLayoutInviteeWaitHint = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutInviteeWaitHint == null) {
        break missingId;
      }

      id = R.id.rl_layout_render;
      ScrollView rlLayoutRender = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutRender == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as clRoot, so both fields hold one
      // object.
      return new TuicallkitRootViewGroupBinding((ConstraintLayout) rootView, clRoot, glHorizontalTop,
          imgGroupViewBackground, llLayoutInviteeAvatar, rlLayoutAddUser, rlLayoutCallStatus,
          rlLayoutCallTime, rlLayoutCallerUserInfo, rlLayoutFloatIcon, rlLayoutFunction,
          rlLayoutInviteeWaitHint, rlLayoutRender);
    }
    // Reached only through a break: id still holds the id whose lookup returned null, and
    // getResourceName turns it into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
