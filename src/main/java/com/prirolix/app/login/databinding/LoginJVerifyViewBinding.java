/*
 * Binds the views of the login_j_verify_view layout to typed fields, so callers reach fourteen
 * child views without repeated lookups. A caller gets an instance either from inflate, which
 * builds the layout from resources and then hands the root to bind, or from bind directly on an
 * existing view tree. bind resolves every required child by id and builds the instance only when
 * all fourteen are found. Otherwise it throws, naming the first absent id. The instance holds only
 * final references, so it reflects the view tree as it was at bind time.
 */
package com.prirolix.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.app.login.R;

public final class LoginJVerifyViewBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot. bind casts the passed view to ConstraintLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is resolved by its matching R.id in bind. Each is non-null once the
   * constructor has run, because bind calls the constructor only after every lookup has succeeded.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView container;

  @NonNull
  public final View div;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView loginId;

  @NonNull
  public final TextView loginPwd;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView other;

  @NonNull
  public final Button phone;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneSlog;

  @NonNull
  public final FrameLayout privacyData;

  @NonNull
  public final FrameLayout user;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree.
   * The constructor stores the references without further checks.
   */
  private LoginJVerifyViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ImageView container, @NonNull View div, @NonNull TextView feedback,
      @NonNull TextView loginId, @NonNull TextView loginPwd, @NonNull ImageView logo,
      @NonNull TextView other, @NonNull Button phone, @NonNull TextView phoneNumber,
      @NonNull TextView phoneSlog, @NonNull FrameLayout privacyData, @NonNull FrameLayout user,
      @NonNull View view) {
    this.rootView = rootView;
    this.check = check;
    this.container = container;
    this.div = div;
    this.feedback = feedback;
    this.loginId = loginId;
    this.loginPwd = loginPwd;
    this.logo = logo;
    this.other = other;
    this.phone = phone;
    this.phoneNumber = phoneNumber;
    this.phoneSlog = phoneSlog;
    this.privacyData = privacyData;
    this.user = user;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static LoginJVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater still uses parent to build the root's
   * layout params, then adds the root itself when attachToParent is true. That path needs a
   * non-null parent, since addView is called on it.
   */
  @NonNull
  public static LoginJVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_j_verify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginJVerifyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends every failed lookup to one shared error path. id always holds the
    // last id tried, so after a break it names the missing view.
    missingId: {
      id = R.id.check;
      // The search runs inside the root's children, not on the root itself, so an id placed on the
      // root would not be found here.
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.container;
      ImageView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.login_id;
      TextView loginId = ViewBindings.findChildViewById(rootView, id);
      if (loginId == null) {
        break missingId;
      }

      id = R.id.login_pwd;
      TextView loginPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.phone;
      Button phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_slog;
      TextView phoneSlog = ViewBindings.findChildViewById(rootView, id);
      if (phoneSlog == null) {
        break missingId;
      }

      id = R.id.privacy_data;
      FrameLayout privacyData = ViewBindings.findChildViewById(rootView, id);
      if (privacyData == null) {
        break missingId;
      }

      id = R.id.user;
      FrameLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The argument order must match the
      // constructor, because several parameters share a type and a swap would still compile.
      return new LoginJVerifyViewBinding((ConstraintLayout) rootView, check, container, div,
          feedback, loginId, loginPwd, logo, other, phone, phoneNumber, phoneSlog, privacyData,
          user, view);
    }
    // Example: if logo is absent but check through loginPwd exist, the breaks stop with id =
    // R.id.logo. The message then reads "Missing required view with ID: " followed by that id's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
