/*
 * Inflates one layout whose root is a FrameLayout and wraps that view as both rootView and
 * content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrivel.android.R;

import java.util.Objects;

public final class LinkedActionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  public LinkedActionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView returns the inflated view itself. With
    // true, inflate would return the parent, and the FrameLayout cast below would apply to the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_linked_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    Objects.requireNonNull(root, "rootView");

    FrameLayout content = (FrameLayout) root;

    // The same view fills both fields, so content and rootView are one object.
    return new LinkedActionBinding(content, content);
  }
}
