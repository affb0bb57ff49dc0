/*
 * Binds the main screen under a CoordinatorLayout: app bar, tabs, a ViewPager2, a RecyclerView, a
 * content FrameLayout, a footer and a divider. The search bar arrives as its own SearchBarBinding,
 * so its views are reached through searchBar rather than directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a View. Use searchBar.getRoot() for the bar itself, and its
   * fields for the cancel button and the search input.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The caller must build searchBar first and pass it in; the constructor only stores it.
   */
  public MainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recyclerView, @NonNull SearchBarBinding searchBar,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull View divider,
      @NonNull FrameLayout contentContainer, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.tabs = tabs;
    this.divider = divider;
    this.contentContainer = contentContainer;
    this.viewPager = viewPager;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
