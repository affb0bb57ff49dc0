/*
 * Holds a TabLayout and a pager widget inside an inner ConstraintLayout container, all under a
 * ConstraintLayout root. Nothing here links the tabs to the pager.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.valrivel.widget.NonScrollableViewPager;
import androidx.viewbinding.ViewBinding;

public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final NonScrollableViewPager viewPager;

    /**
     * Root and container are both ConstraintLayouts, so the outer one must come first for getRoot
     * to return it.
     */
    public ViewPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull TabLayout tabs,
            @NonNull NonScrollableViewPager viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
