/*
 * Binds the row that holds a guide pager between next and previous arrows. bind looks up the three
 * views in turn and either returns a binding holding all of them or throws, naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valrivel.android.R;
import com.valrivel.widget.ArrowProgressButton;

/**
 * The binding of item_new_and_featured: the pager of new and featured guides and its two arrows.
 */
public final class ItemNewAndFeaturedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 newAndFeaturedViewPager;

  @NonNull
  public final ArrowProgressButton nextButton;

  @NonNull
  public final ArrowProgressButton prevButton;

  public ItemNewAndFeaturedBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 newAndFeaturedViewPager, @NonNull ArrowProgressButton nextButton,
      @NonNull ArrowProgressButton prevButton) {
    this.rootView = rootView;
    this.newAndFeaturedViewPager = newAndFeaturedViewPager;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewAndFeaturedBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup tried last, so when a break leaves the block the message below
    // names exactly that view. For example, if the pager is found but nextButton is absent, the
    // exception reports nextButton's resource name.
    int id;
    missingId: {
      id = R.id.newAndFeaturedViewPager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }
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
      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemNewAndFeaturedBinding((FrameLayout) rootView, pager, nextButton, prevButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
