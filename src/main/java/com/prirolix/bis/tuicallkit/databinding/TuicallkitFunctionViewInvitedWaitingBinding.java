/*
 * Binds the screen shown to an invited user while a call waits for an answer. The root is a
 * ConstraintLayout, with a dialing icon, answer and decline rows, and two labels exposed as typed
 * fields. Both inflate overloads create the tree and pass its root to bind. bind resolves the five
 * ids in field order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

@SuppressWarnings("unchecked")
public final class TuicallkitFunctionViewInvitedWaitingBinding implements ViewBinding {
  /**
   * Private, and returned typed by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialing;

  /**
   * llAnswer and llDecline are the rows a caller would hook answer and decline handling onto. This
   * class only holds the references and attaches no listeners.
   */
  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout llDecline;

  @NonNull
  public final TextView tvDialing;

  @NonNull
  public final TextView tvReject;

  private TuicallkitFunctionViewInvitedWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialing, @NonNull LinearLayout llAnswer,
      @NonNull LinearLayout llDecline, @NonNull TextView tvDialing, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.ivDialing = ivDialing;
    this.llAnswer = llAnswer;
    this.llDecline = llDecline;
    this.tvDialing = tvDialing;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitFunctionViewInvitedWaitingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment. The returned root has no container LayoutParams until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitFunctionViewInvitedWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only shapes LayoutParams, so bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.tuicallkit_function_view_invited_waiting, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuicallkitFunctionViewInvitedWaitingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Five lookups run in sequence below rootView, skipping rootView itself. The first null breaks
    // out, leaving id set to the view that could not be found.
    missingId: {
      id = R.id.iv_dialing;
      ImageView ivDialing = ViewBindings.findChildViewById(rootView, id);
      if (ivDialing == null) {
        break missingId;
      }

      id = R.id.ll_answer;
      LinearLayout llAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswer == null) {
        break missingId;
      }

      id = R.id.ll_decline;
      LinearLayout llDecline = ViewBindings.findChildViewById(rootView, id);
      if (llDecline == null) {
        break missingId;
      }

      id = R.id.tv_dialing;
      TextView tvDialing = ViewBindings.findChildViewById(rootView, id);
      if (tvDialing == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TuicallkitFunctionViewInvitedWaitingBinding((ConstraintLayout) rootView, ivDialing,
          llAnswer, llDecline, tvDialing, tvReject);
    }
    // Example: if tv_reject is the only missing view, four lookups succeed, id holds
    // R.id.tv_reject, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
