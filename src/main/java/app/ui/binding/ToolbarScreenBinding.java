/*
 * Holds a ConstraintLayout root, an action button, a content layout, a toolbar, a list and its
 * SwipeRefreshLayout, all set once from the constructor. emptyText and subtitleText are accepted
 * but not stored, so no field reaches them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * rootView and contentLayout are both ConstraintLayout and are the first and fifth arguments, so
 * swapping them compiles. The same goes for the two TextView arguments. getRoot() returns rootView.
 */
public final class ToolbarScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Of eight arguments, six are stored; the two TextViews sit third and fourth.
   */
  public ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextView emptyText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
