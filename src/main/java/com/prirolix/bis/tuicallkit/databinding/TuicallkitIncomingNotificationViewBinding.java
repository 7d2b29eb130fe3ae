/*
 * Gives typed access to the six views of the tuicallkit_incoming_notification_view layout, whose
 * root must be a LinearLayout. inflate creates the tree and hands it to bind. bind searches the
 * tree for each required child in turn and throws on the first missing id. Only when every lookup
 * has succeeded does it cast the root and build the instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitIncomingNotificationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnDecline;

  @NonNull
  public final ImageView imgIncomingAvatar;

  @NonNull
  public final ImageView imgMediaType;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIncomingTitle;

  /**
   * Only bind calls this private constructor, and it does so only with six found views, which
   * keeps each field non-null.
   */
  private TuicallkitIncomingNotificationViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAccept, @NonNull ImageView btnDecline,
      @NonNull ImageView imgIncomingAvatar, @NonNull ImageView imgMediaType,
      @NonNull TextView tvDesc, @NonNull TextView tvIncomingTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.imgIncomingAvatar = imgIncomingAvatar;
    this.imgMediaType = imgMediaType;
    this.tvDesc = tvDesc;
    this.tvIncomingTitle = tvIncomingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and has no layout params from a container.
   */
  @NonNull
  public static TuicallkitIncomingNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitIncomingNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's root, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.tuicallkit_incoming_notification_view, parent, false);
    if (attachToParent) {
      // Reached only for attachToParent true, where a null parent would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked before the root is cast, so a missing child is reported even when the
   * root type is also wrong.
   */
  @NonNull
  public static TuicallkitIncomingNotificationViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first miss. If btn_decline and tv_desc are both absent, id is left at
    // R.id.btn_decline, and only that id appears in the message.
    missingId: {
      id = R.id.btn_accept;
      // Returns null when no descendant carries the id; a view of another class throws
      // ClassCastException on assignment instead.
      ImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      ImageView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.img_incoming_avatar;
      ImageView imgIncomingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgIncomingAvatar == null) {
        break missingId;
      }

      id = R.id.img_media_type;
      ImageView imgMediaType = ViewBindings.findChildViewById(rootView, id);
      if (imgMediaType == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_incoming_title;
      TextView tvIncomingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all six children were found.
      return new TuicallkitIncomingNotificationViewBinding((LinearLayout) rootView, btnAccept,
          btnDecline, imgIncomingAvatar, imgMediaType, tvDesc, tvIncomingTitle);
    }
    // Converts the int id to its resource name for the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
