/*
 * Keeps an image, an icon and an AutoSizeTextView from a row layout whose root is typed only as
 * View, and returns that root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.widget.autosize.AutoSizeTextView;

public final class AutoSizeRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AutoSizeTextView textView;

  public AutoSizeRowBinding(@NonNull View rootView, @NonNull View container,
      @NonNull ImageView image, @NonNull ImageView icon,
      @NonNull AutoSizeTextView textView) {
    this.rootView = rootView;
    // image and icon are both ImageView, so argument order alone, image before icon, decides which
    // field gets which view.
    this.image = image;
    this.icon = icon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
