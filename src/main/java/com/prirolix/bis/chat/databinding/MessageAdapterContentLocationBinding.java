/*
 * Binds the message_adapter_content_location layout, whose root ConstraintLayout is also exposed
 * as clMapContainer, plus two image and two text children. inflate creates the tree and passes it
 * to bind, which casts the root before searching the children by ID. bind returns an instance only
 * when all four children are found; otherwise it throws with the missing ID's resource name.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;

/**
 * 消息位置类型Item
 */
public final class MessageAdapterContentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through it also change what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clMapContainer;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private MessageAdapterContentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMapContainer, @NonNull ImageView ivLocation,
      @NonNull ImageView ivMap, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMapContainer = clMapContainer;
    this.ivLocation = ivLocation;
    this.ivMap = ivMap;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the new root is returned; the flag decides only whether
    // addView runs afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_adapter_content_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup because the child search does not match
      // the root view itself; a root of another type throws ClassCastException here before any ID
      // is checked.
      ConstraintLayout clMapContainer = (ConstraintLayout) rootView;

      // Each of the four lookups overwrites id first, so a break reports exactly the ID that
      // failed, e.g. tv_desc when it alone is missing.
      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MessageAdapterContentLocationBinding((ConstraintLayout) rootView, clMapContainer,
          ivLocation, ivMap, tvDesc, tvTitle);
    }
    // Reached only through a break, so id is always one of the four child IDs above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
