/*
 * Arrow click handlers for the pager in a FeedAdapter.NewAndFeaturedViewHolder. switchId 0 moves
 * one page forward and 1 moves one page back, both with a smooth scroll; any other value throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.feature.creators.FeedAdapter;

public final class PagerNavigationClickListener implements View.OnClickListener {
    public final int switchId;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.switchId;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ViewPager2 viewPager = ((FeedAdapter.NewAndFeaturedViewHolder) this.owner).getBinding().newAndFeaturedViewPager;
            // On page 0 this asks for page -1. ViewPager2 clamps the target into its item range,
            // so the pager stays on the first page, and on the last page a forward click likewise
            // stays put.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            return;
        }
        ViewPager2 viewPager = ((FeedAdapter.NewAndFeaturedViewHolder) this.owner).getBinding().newAndFeaturedViewPager;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public PagerNavigationClickListener(int switchId, Object owner) {
        this.switchId = switchId;
        this.owner = owner;
    }
}
