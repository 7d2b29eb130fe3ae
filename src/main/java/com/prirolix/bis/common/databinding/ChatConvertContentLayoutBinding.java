/*
 * Binds the convert content layout, exposing its RelativeLayout root, a loading ImageView and a
 * TextView as final fields. Callers either inflate, which calls bind on the new root, or call bind
 * on a view they already hold; bind looks each child up by ID and refuses to build a partial
 * binding.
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

public final class ChatConvertContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView convertLoadingIv;

  @NonNull
  public final TextView convertTv;

  private ChatConvertContentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView convertLoadingIv, @NonNull TextView convertTv) {
    this.rootView = rootView;
    this.convertLoadingIv = convertLoadingIv;
    this.convertTv = convertTv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConvertContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConvertContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null for a detached view, but it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.chat_convert_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConvertContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, so if both views are missing the exception names
    // convert_loading_iv, the first one tried.
    missingId: {
      id = R.id.convert_loading_iv;
      ImageView convertLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (convertLoadingIv == null) {
        break missingId;
      }

      id = R.id.convert_tv;
      TextView convertTv = ViewBindings.findChildViewById(rootView, id);
      if (convertTv == null) {
        break missingId;
      }

      return new ChatConvertContentLayoutBinding((RelativeLayout) rootView, convertLoadingIv,
          convertTv);
    }
    // getResourceName turns the numeric id back into its resource name so the message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
