/*
 * Binds the minimalist text status layout, exposing a status icon, a time TextView and the
 * RelativeLayout root, which is also exposed a second time as statusArea. inflate hands the new
 * root to bind, which looks up the two children by ID and throws if either is missing.
 */
package com.prirolix.bis.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.common.R;

public final class ChatMinimalistTextStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout statusArea;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView time;

  private ChatMinimalistTextStatusLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout statusArea, @NonNull ImageView statusIcon,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.statusArea = statusArea;
    this.statusIcon = statusIcon;
    this.time = time;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistTextStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistTextStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params and makes the
    // returned view the root itself; addView attaches it when asked.
    View root = inflater.inflate(R.layout.chat_minimalist_text_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistTextStatusLayoutBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the status area.
    RelativeLayout statusArea = (RelativeLayout) rootView;
    // Only status_icon and time are searched for; statusArea was taken from the root before any
    // lookup, so the root cast runs even when a child turns out to be missing.
    int id;
    missingId: {
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // getRoot and statusArea end up referring to the same RelativeLayout instance.
      return new ChatMinimalistTextStatusLayoutBinding((RelativeLayout) rootView, statusArea,
          statusIcon, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
