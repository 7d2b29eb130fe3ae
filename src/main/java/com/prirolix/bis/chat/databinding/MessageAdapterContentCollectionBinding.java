/*
 * Inflates the message_adapter_content_collection layout and binds six descendants of its
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks up container, content,
 * divider, file_status_tv, icon and image in that order and throws on the first that is absent, so
 * a returned instance has all six set.
 */
package com.prirolix.bis.chat.databinding;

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

import com.prirolix.bis.chat.R;

public final class MessageAdapterContentCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fileStatusTv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  private MessageAdapterContentCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView content, @NonNull View divider,
      @NonNull TextView fileStatusTv, @NonNull ImageView icon, @NonNull ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.divider = divider;
    this.fileStatusTv = fileStatusTv;
    this.icon = icon;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot set to false makes the inflater return the root itself. addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.message_adapter_content_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentCollectionBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as plain View, so any view class under this ID is accepted and no
      // ClassCastException can occur for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.file_status_tv;
      TextView fileStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (fileStatusTv == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after all six lookups have
      // succeeded.
      return new MessageAdapterContentCollectionBinding((ConstraintLayout) rootView, container,
          content, divider, fileStatusTv, icon, image);
    }
    // Example: if icon and image are both missing, id holds R.id.icon when the block exits, so the
    // message ends in id/icon and image goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
