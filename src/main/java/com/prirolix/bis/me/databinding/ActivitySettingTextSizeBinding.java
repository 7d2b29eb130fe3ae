/*
 * Binds the views of the activity_setting_text_size layout to typed fields. inflate builds the
 * view tree and passes its root to bind. bind looks up each required child by id and returns a
 * binding holding all of them, or throws naming the first id it could not find.
 */
package com.prirolix.bis.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.me.R;
import com.prirolix.bis.me.compose.FontSizeView;

public final class ActivitySettingTextSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontSizeView fsvFontSize;

  @NonNull
  public final RelativeLayout llFontSize1;

  @NonNull
  public final TextView tvFontSize1;

  @NonNull
  public final TextView tvFontSize2;

  @NonNull
  public final TextView tvFontSize3;

  private ActivitySettingTextSizeBinding(@NonNull LinearLayout rootView,
      @NonNull FontSizeView fsvFontSize, @NonNull RelativeLayout llFontSize1,
      @NonNull TextView tvFontSize1, @NonNull TextView tvFontSize2,
      @NonNull TextView tvFontSize3) {
    // bind calls this only after every lookup succeeded, so no field is null.
    this.rootView = rootView;
    this.fsvFontSize = fsvFontSize;
    this.llFontSize1 = llFontSize1;
    this.tvFontSize1 = tvFontSize1;
    this.tvFontSize2 = tvFontSize2;
    this.tvFontSize3 = tvFontSize3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; parent still supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_setting_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingTextSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing
    int id;
    // Each step sets id before searching, so on a break id holds the failing id; reaching the
    // return means all five were found.
    missingId: {
      id = R.id.fsv_font_size;
      FontSizeView fsvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (fsvFontSize == null) {
        break missingId;
      }

      id = R.id.ll_font_size_1;
      RelativeLayout llFontSize1 = ViewBindings.findChildViewById(rootView, id);
      if (llFontSize1 == null) {
        break missingId;
      }

      id = R.id.tv_font_size1;
      TextView tvFontSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize1 == null) {
        break missingId;
      }

      id = R.id.tv_font_size2;
      TextView tvFontSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize2 == null) {
        break missingId;
      }

      id = R.id.tv_font_size3;
      TextView tvFontSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivitySettingTextSizeBinding((LinearLayout) rootView, fsvFontSize, llFontSize1,
          tvFontSize1, tvFontSize2, tvFontSize3);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
