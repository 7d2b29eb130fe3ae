/*
 * Inflates the message_adapter_content_audio layout and binds an ImageView, a TextView and a
 * Material CircularProgressIndicator, plus audioContentLl, which is the ConstraintLayout root
 * itself. Either inflate overload ends in bind. bind casts the root first, then checks
 * audio_play_iv, audio_time_tv and progress_bar in order, throwing on the first that is missing.
 */
package com.prirolix.bis.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirolix.bis.chat.R;

public final class MessageAdapterContentAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioContentLl;

  @NonNull
  public final ImageView audioPlayIv;

  @NonNull
  public final TextView audioTimeTv;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private MessageAdapterContentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioContentLl, @NonNull ImageView audioPlayIv,
      @NonNull TextView audioTimeTv, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.audioContentLl = audioContentLl;
    this.audioPlayIv = audioPlayIv;
    this.audioTimeTv = audioTimeTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterContentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterContentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot set to false lets the root get parent-specific
    // LayoutParams while the returned view stays the root.
    View root = inflater.inflate(R.layout.message_adapter_content_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterContentAudioBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Because this cast precedes every lookup, a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched. No break comes before id is first
      // assigned, so the error path always has a real ID.
      ConstraintLayout audioContentLl = (ConstraintLayout) rootView;

      id = R.id.audio_play_iv;
      ImageView audioPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIv == null) {
        break missingId;
      }

      id = R.id.audio_time_tv;
      TextView audioTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (audioTimeTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The view found under progress_bar must be a CircularProgressIndicator or a subclass.
      // Otherwise the implicit cast throws ClassCastException rather than the missing-view error.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Both the first argument and audioContentLl are the same root view.
      return new MessageAdapterContentAudioBinding((ConstraintLayout) rootView, audioContentLl,
          audioPlayIv, audioTimeTv, progressBar);
    }
    // Example: if audio_time_tv is absent, audio_play_iv has already been found, id holds
    // R.id.audio_time_tv, and the message ends in id/audio_time_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
