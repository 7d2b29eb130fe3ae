/*
 * Binds the minimalist reaction preview, exposing its LinearLayout root, a more ImageView, a
 * RecyclerView of reaction emojis and a count TextView. inflate creates the root and hands it to
 * bind, which resolves the three children by ID in a fixed order and constructs the binding only
 * once all are found. The RecyclerView is exposed as a field only; nothing here sets its adapter
 * or layout manager.
 */
package com.prirolix.bis.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.common.R;

public final class ChatMinimalistReactPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView reactsEmojiList;

  @NonNull
  public final TextView reactsNumText;

  private ChatMinimalistReactPreviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView moreIcon, @NonNull RecyclerView reactsEmojiList,
      @NonNull TextView reactsNumText) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.reactsEmojiList = reactsEmojiList;
    this.reactsNumText = reactsNumText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistReactPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistReactPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so the method always returns a binding for the
    // inflated root, not for the parent.
    View root = inflater.inflate(R.layout.chat_minimalist_react_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistReactPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out at once and skips the rest; for example, a missing
    // reacts_emoji_list stops the method before reacts_num_text is looked up.
    missingId: {
      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.reacts_emoji_list;
      RecyclerView reactsEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (reactsEmojiList == null) {
        break missingId;
      }

      id = R.id.reacts_num_text;
      TextView reactsNumText = ViewBindings.findChildViewById(rootView, id);
      if (reactsNumText == null) {
        break missingId;
      }

      return new ChatMinimalistReactPreviewLayoutBinding((LinearLayout) rootView, moreIcon,
          reactsEmojiList, reactsNumText);
    }
    // The message carries the resource name of whichever ID was last assigned, which is the first
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
