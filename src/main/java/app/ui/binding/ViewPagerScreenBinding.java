/*
 * Wraps a screen with a ViewPager2, a tab layout, a style selector and three buttons inside a
 * ConstraintLayout root. bind finds ten children by id, and the constructor stores seven of them
 * plus the root. scheduledButtons, tertiaryButtonStub and toolbar are looked up but dropped.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.valrivel.android.R;

import com.valrivel.widget.CenteringTabLayout;
import com.valrivel.widget.PreviewStyleSelectorView;

public final class ViewPagerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final PreviewStyleSelectorView styleSelector;

  @NonNull
  public final AppCompatButton tertiaryButton;

  @NonNull
  public final CenteringTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * primaryButton, secondaryButton and tertiaryButton are all AppCompatButton, at third, fourth
   * and seventh place, so a misplaced one compiles.
   */
  public ViewPagerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull Flow scheduledButtons,
      @NonNull PreviewStyleSelectorView styleSelector, @NonNull AppCompatButton tertiaryButton,
      @NonNull ViewStub tertiaryButtonStub, @NonNull CenteringTabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.styleSelector = styleSelector;
    this.tertiaryButton = tertiaryButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerScreenBinding bind(@NonNull View rootView) {
    return new ViewPagerScreenBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.content), rootView.findViewById(R.id.primaryButton),
        rootView.findViewById(R.id.secondaryButton), rootView.findViewById(R.id.scheduledButtons),
        rootView.findViewById(R.id.styleSelector), rootView.findViewById(R.id.tertiaryButton),
        rootView.findViewById(R.id.tertiaryButtonStub), rootView.findViewById(R.id.tabLayout),
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.viewPager));
  }
}
