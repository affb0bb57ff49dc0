/*
 * Handles clicks on a draft row of the guide list. Branch 0 passes the draft's guideId together
 * with GuideMode.Create to the adapter's openGuide.k. Branch 1 builds a themed PopupMenu anchored
 * on the row's menuButton, inflates the draft actions menu resource, and attaches a
 * GuideDeleteMenuListener bound to the holder and the guideId.
 */
package unnamed;

import android.view.View;

import app.guide.create.GuideMode;
import app.guide.model2.SelreDexCardModel;
import app.home.drafts.GuideDeleteMenuListener;
import app.home.drafts.GuideListAdapter;

import com.valrivel.android.R;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * item is the GuideViewHolder and user is the draft's SelreDexCardModel.
 */
public final class DraftMenuClickHandler extends Lambda implements Function1 {
    public final int branch;
    public final Object item;
    public final Object user;

    public DraftMenuClickHandler(int i, Object obj, Object obj2) {
        super(1);
        this.branch = i;
        this.item = obj;
        this.user = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            // The View argument is only checked for null and is not used after that.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            ((GuideListAdapter.GuideViewHolder) this.item).adapter.openGuide.k(((SelreDexCardModel) this.user).guideId, GuideMode.Create);
            return Unit.INSTANCE;
        } else if (i == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            GuideListAdapter.GuideViewHolder guideViewHolder = (GuideListAdapter.GuideViewHolder) this.item;
            View view = guideViewHolder.menuButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "menuButton");
            long guideId = ((SelreDexCardModel) this.user).guideId;
            // The PopupMenu and the SupportMenuInflater are both built from this one themed
            // context, so both use the R.style.PopupMenu theme.
            ContextThemeWrapper popupContext = new ContextThemeWrapper(view.getContext(), R.style.PopupMenu);
            PopupMenu popupMenu = new PopupMenu(popupContext, view);
            SupportMenuInflater menuInflater = new SupportMenuInflater(popupContext);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menuInflater, "popup.menuInflater");
            menuInflater.inflate(R.menu.menu_draft_actions, popupMenu.b);
            // guideId is read from the card model at click time, and the listener receives that
            // value along with the holder.
            popupMenu.d = new GuideDeleteMenuListener(guideViewHolder, guideId);
            // The handler returns normally only when popupMenu.c.f() yields true. When it yields
            // false, the handler throws IllegalStateException with the anchor message.
            if (popupMenu.c.f()) {
                return Unit.INSTANCE;
            }
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
