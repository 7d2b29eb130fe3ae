/*
 * Binds the audio call's control panel, rooted at a ConstraintLayout, to eight typed views. These
 * are the icons and row layouts for hands-free, hang-up and mute, plus the audio device and
 * microphone labels. Either inflate overload builds the tree and passes its root to bind. bind
 * looks up each id in field order and creates the binding only when every view is found. The first
 * missing one ends the method with a NullPointerException naming its resource.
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
public final class TuicallkitFunctionViewAudioBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three icons and their three row layouts are separate views, so a caller can reach the row
   * and its icon independently.
   */
  @NonNull
  public final ImageView imgHandsfree;

  @NonNull
  public final ImageView imgHangup;

  @NonNull
  public final ImageView imgMute;

  @NonNull
  public final LinearLayout llHandsfree;

  @NonNull
  public final LinearLayout llHangup;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final TextView tvAudioDevice;

  @NonNull
  public final TextView tvMic;

  private TuicallkitFunctionViewAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHandsfree, @NonNull ImageView imgHangup, @NonNull ImageView imgMute,
      @NonNull LinearLayout llHandsfree, @NonNull LinearLayout llHangup,
      @NonNull LinearLayout llMute, @NonNull TextView tvAudioDevice, @NonNull TextView tvMic) {
    this.rootView = rootView;
    this.imgHandsfree = imgHandsfree;
    this.imgHangup = imgHangup;
    this.imgMute = imgMute;
    this.llHandsfree = llHandsfree;
    this.llHangup = llHangup;
    this.llMute = llMute;
    this.tvAudioDevice = tvAudioDevice;
    this.tvMic = tvMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitFunctionViewAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes produce no LayoutParams and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuicallkitFunctionViewAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only lets the inflater create suitable LayoutParams. Attaching is
    // never done here; the explicit addView below handles it, so root is always the panel's own
    // root view.
    View root = inflater.inflate(R.layout.tuicallkit_function_view_audio, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuicallkitFunctionViewAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eight lookups in sequence, each searching below rootView but not rootView itself. A null
    // result breaks out with id holding the failing id, and later views are not looked up.
    missingId: {
      id = R.id.img_handsfree;
      ImageView imgHandsfree = ViewBindings.findChildViewById(rootView, id);
      if (imgHandsfree == null) {
        break missingId;
      }

      id = R.id.img_hangup;
      ImageView imgHangup = ViewBindings.findChildViewById(rootView, id);
      if (imgHangup == null) {
        break missingId;
      }

      id = R.id.img_mute;
      ImageView imgMute = ViewBindings.findChildViewById(rootView, id);
      if (imgMute == null) {
        break missingId;
      }

      id = R.id.ll_handsfree;
      LinearLayout llHandsfree = ViewBindings.findChildViewById(rootView, id);
      if (llHandsfree == null) {
        break missingId;
      }

      id = R.id.ll_hangup;
      LinearLayout llHangup = ViewBindings.findChildViewById(rootView, id);
      if (llHangup == null) {
        break missingId;
      }

      id = R.id.ll_mute;
      LinearLayout llMute = ViewBindings.findChildViewById(rootView, id);
      if (llMute == null) {
        break missingId;
      }

      // Both labels are typed as TextView, so the layout must place TextViews, or subclasses,
      // under these two ids.
      id = R.id.tv_audio_device;
      TextView tvAudioDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDevice == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new TuicallkitFunctionViewAudioBinding((ConstraintLayout) rootView, imgHandsfree,
          imgHangup, imgMute, llHandsfree, llHangup, llMute, tvAudioDevice, tvMic);
    }
    // Example: if ll_hangup is missing, the first four lookups succeed, id holds R.id.ll_hangup,
    // and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
