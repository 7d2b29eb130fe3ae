/*
 * Binds the tuicallkit_user_info_audio layout: its root ConstraintLayout, two RoundCornerImageView
 * children and a TextView become final fields. inflate creates the tree and passes it to bind,
 * which resolves the three children by id and throws a NullPointerException naming the first one
 * it cannot find, so a returned binding always holds all of them.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuicallkit.view.common.RoundCornerImageView;
import com.prirolix.bis.tuicallkit.R;

public final class TuicallkitUserInfoAudioBinding implements ViewBinding {
  /**
   * Same object as clUserInfoAudio; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserInfoAudio;

  @NonNull
  public final RoundCornerImageView imgAvatar;

  @NonNull
  public final RoundCornerImageView imgUserBackground;

  @NonNull
  public final TextView tvName;

  private TuicallkitUserInfoAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserInfoAudio, @NonNull RoundCornerImageView imgAvatar,
      @NonNull RoundCornerImageView imgUserBackground, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clUserInfoAudio = clUserInfoAudio;
    this.imgAvatar = imgAvatar;
    this.imgUserBackground = imgUserBackground;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuicallkitUserInfoAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only on request; attachToParent true with a null parent
   * makes addView throw NullPointerException.
   */
  @NonNull
  public static TuicallkitUserInfoAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuicallkit_user_info_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup so the code after the labeled block can report which one
   * was missing; the cast of rootView runs first and throws ClassCastException for a root that is
   * not a ConstraintLayout.
   */
  @NonNull
  public static TuicallkitUserInfoAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clUserInfoAudio = (ConstraintLayout) rootView;

      id = R.id.img_avatar;
      // The result is cast to RoundCornerImageView at assignment, so a view of another class under
      // img_avatar throws ClassCastException rather than yielding null.
      RoundCornerImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_user_background;
      RoundCornerImageView imgUserBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgUserBackground == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new TuicallkitUserInfoAudioBinding((ConstraintLayout) rootView, clUserInfoAudio,
          imgAvatar, imgUserBackground, tvName);
    }
    // Reached only by break, with id equal to the missing view's id, e.g. tv_name when the avatar
    // and background were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
