/*
 * Binds a ConstraintLayout row holding edit and remove buttons, an emoji icon, a tags view, a
 * value text and a title. bind finds the six children by id, and the constructor stores each of
 * them. getRoot() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;

import com.valrivel.android.R;
import com.valrivel.widget.TagsView;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editButton;

  @NonNull
  public final EmojiTextView emojiIcon;

  @NonNull
  public final FrameLayout removeButton;

  @NonNull
  public final TagsView tagsView;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final TextView title;

  /**
   * editButton and removeButton are both FrameLayout at second and fourth place, and textValue and
   * title are both TextView at the end, so swapping either pair compiles.
   */
  public TagItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout editButton,
      @NonNull EmojiTextView emojiIcon, @NonNull FrameLayout removeButton,
      @NonNull TagsView tagsView, @NonNull TextView textValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.emojiIcon = emojiIcon;
    this.removeButton = removeButton;
    this.tagsView = tagsView;
    this.textValue = textValue;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up the six children in constructor order, setting id before each lookup so that a null
   * breaks out with id naming the missing child. If tagsView is absent, the exception names
   * tagsView's resource, and the views already found are dropped.
   */
  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editButton;
      FrameLayout editButton = rootView.findViewById(R.id.editButton);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.emojiIcon;
      EmojiTextView emojiIcon = rootView.findViewById(R.id.emojiIcon);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.removeButton;
      FrameLayout removeButton = rootView.findViewById(R.id.removeButton);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.tagsView;
      TagsView tagsView = rootView.findViewById(R.id.tagsView);
      if (tagsView == null) {
        break missingId;
      }

      id = R.id.textValue;
      TextView textValue = rootView.findViewById(R.id.textValue);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new TagItemBinding((ConstraintLayout) rootView, editButton, emojiIcon, removeButton,
          tagsView, textValue, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
