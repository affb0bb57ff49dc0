/*
 * Holds a tagged-in row's image, title and view count. bind finds the three views under the root
 * and passes them straight to the public constructor; a caller that already holds the views can
 * use the constructor directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

/**
 * The views of item_tagged_in (a guide a product is tagged in), bound by TaggedInAdapter.
 */
public final class ItemTaggedInBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewsCount;

  public ItemTaggedInBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView title, @NonNull TextView viewsCount) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.title = title;
    this.viewsCount = viewsCount;
  }

  @NonNull
  public static ItemTaggedInBinding bind(@NonNull View rootView) {
    // Each generic findViewById result is cast to its parameter's type, so a view of the wrong
    // kind under one of these ids throws ClassCastException here.
    return new ItemTaggedInBinding(rootView, rootView.findViewById(R.id.imageView),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.viewsCount));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
