/*
 * Wraps the group user screen, whose root is a ConstraintLayout, and exposes its confirm button,
 * title bar, user list and toolbar as typed public fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind resolves each child by id in a fixed order and constructs
 * the binding only when all four are found. The first missing id stops the search with a
 * NullPointerException naming that resource, so a binding never holds a null view.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

@SuppressWarnings("unchecked")
public final class TuicallkitActivityGroupUserBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so that getRoot can return the concrete layout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGroupOk;

  @NonNull
  public final ConstraintLayout clGroupUserTitle;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final Toolbar toolbarGroup;

  private TuicallkitActivityGroupUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGroupOk, @NonNull ConstraintLayout clGroupUserTitle,
      @NonNull RecyclerView rvUserList, @NonNull Toolbar toolbarGroup) {
    this.rootView = rootView;
    this.btnGroupOk = btnGroupOk;
    this.clGroupUserTitle = clGroupUserTitle;
    this.rvUserList = rvUserList;
    this.toolbarGroup = toolbarGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitActivityGroupUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitActivityGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams that match it. Attachment is
    // always false here and is done by hand below, so bind always gets the inflated root and never
    // parent.
    View root = inflater.inflate(R.layout.tuicallkit_activity_group_user, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuicallkitActivityGroupUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup searches below rootView and skips rootView itself. On the first null, the break
    // jumps past the return with id still holding the id that failed.
    missingId: {
      id = R.id.btn_group_ok;
      Button btnGroupOk = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupOk == null) {
        break missingId;
      }

      id = R.id.cl_group_user_title;
      ConstraintLayout clGroupUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGroupUserTitle == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.toolbar_group;
      Toolbar toolbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGroup == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. A root of any other type throws
      // ClassCastException even though all four children were found.
      return new TuicallkitActivityGroupUserBinding((ConstraintLayout) rootView, btnGroupOk,
          clGroupUserTitle, rvUserList, toolbarGroup);
    }
    // Example: if rv_user_list is absent, btn_group_ok and cl_group_user_title are found first, id
    // then holds R.id.rv_user_list, and the exception message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
