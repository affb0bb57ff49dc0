/*
 * Binds the placeholder row shown in place of the guide pager, which holds only a next and a
 * previous arrow. bind finds both arrows and returns a binding, or throws naming the id it failed
 * on; the public constructor lets callers that already have the views skip the lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;
import com.valrivel.widget.ArrowProgressButton;

/**
 * The binding of item_valrivel_skeleton_new_and_featured: the placeholder row and its two arrows.
 */
public final class ItemValrivelSkeletonNewAndFeaturedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ArrowProgressButton nextButton;

  @NonNull
  public final ArrowProgressButton prevButton;

  public ItemValrivelSkeletonNewAndFeaturedBinding(@NonNull FrameLayout rootView,
      @NonNull ArrowProgressButton nextButton, @NonNull ArrowProgressButton prevButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValrivelSkeletonNewAndFeaturedBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the arrow that was not found.
    // A row with nextButton but no prevButton reports prevButton.
    int id;
    missingId: {
      id = R.id.nextButton;
      ArrowProgressButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.prevButton;
      ArrowProgressButton prevButton = rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }
      return new ItemValrivelSkeletonNewAndFeaturedBinding((FrameLayout) rootView, nextButton, prevButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
