/*
 * Holds a ConstraintLayout root, emptyText, a list and a toolbar, all passed in by the caller; no
 * lookup happens in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * emptyText and recyclerView are separate arguments, and nothing here shows or hides either of
   * them.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments follow the field order: rootView, emptyText, recyclerView, toolbar. getRoot() returns
   * rootView, the ConstraintLayout passed first.
   */
  public ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
