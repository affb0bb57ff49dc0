/*
 * Moves the viewPager of a GuideListPreviewFragment forward (branch 0) or back (branch 1) by one
 * page each time it receives a non-null String; the content of the string is not read. The target
 * index is computed from getCurrentItem, clamped to the pager's range, and passed with true to the
 * pager's d method.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.guide.preview.GuideListPreviewFragment;

import com.valrivel.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PagerNavigator extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public PagerNavigator(int i, Object obj) {
        super(1);
        this.branch = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i;
        int i2 = this.branch;
        if (i2 == 0) {
            if (((String) obj) != null) {
                ViewPager2 viewPager2 = (ViewPager2) ((GuideListPreviewFragment) this.host).findChildViewById(R.id.viewPager);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
                RecyclerView.Adapter adapter = viewPager2.getAdapter();
                if (adapter != null) {
                    i = adapter.getItemCount();
                } else {
                    i = 0;
                }
                // With no adapter or zero items, i is 0 and nothing moves, which also keeps the
                // clamp below from using i - 1 = -1.
                if (i > 0) {
                    ViewPager2 viewPager22 = (ViewPager2) ((GuideListPreviewFragment) this.host).findChildViewById(R.id.viewPager);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager22, "viewPager");
                    ((ViewPager2) ((GuideListPreviewFragment) this.host).findChildViewById(R.id.viewPager)).d(Math.min(viewPager22.getCurrentItem() + 1, i - 1), true);
                }
            }
            return Unit.INSTANCE;
        } else if (i2 == 1) {
            if (((String) obj) != null) {
                ViewPager2 viewPager23 = (ViewPager2) ((GuideListPreviewFragment) this.host).findChildViewById(R.id.viewPager);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager23, "viewPager");
                ((ViewPager2) ((GuideListPreviewFragment) this.host).findChildViewById(R.id.viewPager)).d(Math.max(viewPager23.getCurrentItem() - 1, 0), true);
            }
            return Unit.INSTANCE;
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
