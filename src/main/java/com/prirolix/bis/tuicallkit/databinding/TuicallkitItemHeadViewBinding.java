/*
 * Gives typed access to the tuicallkit_item_head_view layout, whose root must be a RelativeLayout
 * and which must contain one TextView with the id tv_call_title. inflate builds the tree and bind
 * checks that this single child exists before wrapping it.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitItemHeadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCallTitle;

  private TuicallkitItemHeadViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCallTitle) {
    this.rootView = rootView;
    this.tvCallTitle = tvCallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the returned root stays detached and has no container layout params.
   */
  @NonNull
  public static TuicallkitItemHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitItemHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's root; the parent, when given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.tuicallkit_item_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single child to find, no labeled block is needed: a miss throws at once, naming
   * tv_call_title, and the root is cast to RelativeLayout only after the child was found.
   */
  @NonNull
  public static TuicallkitItemHeadViewBinding bind(@NonNull View rootView) {
    int id = R.id.tv_call_title;
    TextView tvCallTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvCallTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TuicallkitItemHeadViewBinding((RelativeLayout) rootView, tvCallTitle);
  }
}
