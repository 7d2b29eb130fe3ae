/*
 * Inflates the location_custom_message_layout1 layout and binds three descendants plus llBg, which
 * is the LinearLayout root itself, so llBg and getRoot return one object. bind checks iv_image,
 * subtitle_tv and title_tv in that order and throws on the first that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.chat.R;

public final class LocationCustomMessageLayout1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private LocationCustomMessageLayout1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull LinearLayout llBg, @NonNull TextView subtitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llBg = llBg;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationCustomMessageLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationCustomMessageLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams here. Attachment happens below, so the LinearLayout root
    // is what reaches bind in both branches.
    View root = inflater.inflate(R.layout.location_custom_message_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationCustomMessageLayout1Binding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // llBg is taken from the root by a cast because the lookups search only below it. A root
      // that is not a LinearLayout throws ClassCastException here once iv_image has been found,
      // before subtitle_tv or title_tv are checked.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This second cast of the same view cannot fail once the earlier one succeeded.
      return new LocationCustomMessageLayout1Binding((LinearLayout) rootView, ivImage, llBg,
          subtitleTv, titleTv);
    }
    // Example: with iv_image and subtitle_tv present but title_tv missing, id holds R.id.title_tv
    // and the message ends in id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
