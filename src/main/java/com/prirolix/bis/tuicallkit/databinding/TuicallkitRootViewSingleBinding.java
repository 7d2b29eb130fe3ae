/*
 * Holds typed references to the root ConstraintLayout of tuicallkit_root_view_single and seven
 * views inside it. As in the other bindings, inflate builds the tree detached, optionally attaches
 * it, then bind resolves each child by id in a fixed order and builds the object only when all
 * seven are present. A missing child ends bind with a NullPointerException naming the first id
 * that failed, so no partly filled binding is returned.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitRootViewSingleBinding implements ViewBinding {
  /**
   * Same object as clRoot; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flCallTag;

  /**
   * Required like the other children: if the layout lacks this Guideline, bind throws.
   */
  @NonNull
  public final Guideline glHorizontalTop;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final FrameLayout rlLayoutFloatIcon;

  @NonNull
  public final FrameLayout rlSingleFunction;

  @NonNull
  public final FrameLayout rlSingleTime;

  @NonNull
  public final FrameLayout rlUserInfoLayout;

  /**
   * Private; only bind calls it, after all seven lookups have succeeded.
   */
  private TuicallkitRootViewSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flCallTag,
      @NonNull Guideline glHorizontalTop, @NonNull FrameLayout rlContainer,
      @NonNull FrameLayout rlLayoutFloatIcon, @NonNull FrameLayout rlSingleFunction,
      @NonNull FrameLayout rlSingleTime, @NonNull FrameLayout rlUserInfoLayout) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flCallTag = flCallTag;
    this.glHorizontalTop = glHorizontalTop;
    this.rlContainer = rlContainer;
    this.rlLayoutFloatIcon = rlLayoutFloatIcon;
    this.rlSingleFunction = rlSingleFunction;
    this.rlSingleTime = rlSingleTime;
    this.rlUserInfoLayout = rlUserInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitRootViewSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, then adds it to
   * parent only when asked; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static TuicallkitRootViewSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuicallkit_root_view_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup so that, after a break out of the labeled block, it names the
   * view that was not found.
   */
  @NonNull
  public static TuicallkitRootViewSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any other class fails here with ClassCastException, before the child lookups.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Order matters for the error message: with fl_call_tag and rl_single_time both absent, the
      // exception names fl_call_tag.
      id = R.id.fl_call_tag;
      FrameLayout flCallTag = ViewBindings.findChildViewById(rootView, id);
      if (flCallTag == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_top;
      Guideline glHorizontalTop = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontalTop == null) {
        break missingId;
      }

      id = R.id.rl_container;
      FrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_layout_float_icon;
      FrameLayout rlLayoutFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutFloatIcon == null) {
        break missingId;
      }

      id = R.id.rl_single_function;
      FrameLayout rlSingleFunction = ViewBindings.findChildViewById(rootView, id);
      if (rlSingleFunction == null) {
        break missingId;
      }

      id = R.id.rl_single_time;
      FrameLayout rlSingleTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSingleTime == null) {
        break missingId;
      }

      id = R.id.rl_user_info_layout;
      FrameLayout rlUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfoLayout == null) {
        break missingId;
      }

      return new TuicallkitRootViewSingleBinding((ConstraintLayout) rootView, clRoot, flCallTag,
          glHorizontalTop, rlContainer, rlLayoutFloatIcon, rlSingleFunction, rlSingleTime,
          rlUserInfoLayout);
    }
    // Only reached through break; getResourceName turns the stored int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
