/*
 * Progress callback for an AdvancedCardAdapter card that receives three Numbers: a position, a
 * start and an end. Ids 0 and 1 update the card's MediaTimestampView labels with start and end,
 * then pass them on to the holder's progress callback. Id 2 only passes them on. The position is
 * converted to an int and not used further. Other ids throw NullPointerException.
 */
package unnamed;

import android.view.View;

import app.editor.advanced.AdvancedCardAdapter;

import com.valrivel.android.R;
import com.valrivel.widget.MediaTimestampView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampUpdateAction extends Lambda<Unit> implements Function3<Number, Number, Number, Unit> {
    public final int id;
    /**
     * The holder is cast to AdvancedCardAdapter.CardViewHolder on each call, so a holder of
     * another type fails with ClassCastException only when invoked.
     */
    public final Object holder;
    public final Object extra;

    public TimestampUpdateAction(int i, Object obj, Object obj2) {
        super(3);
        this.id = i;
        this.holder = obj;
        this.extra = obj2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Number position, Number start, Number end) {
        int i = this.id;
        if (i == 0) {
            position.intValue();
            // Both times are narrowed with longValue, so a Double such as 1500.7 arrives as 1500.
            long longValue = start.longValue();
            long longValue2 = end.longValue();
            View view = ((AdvancedCardAdapter.CardViewHolder) this.holder).itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // The view is looked up on each call rather than cached. An item layout without
            // timestampView just skips the label update.
            MediaTimestampView mediaTimestampView = (MediaTimestampView) view.findViewById(R.id.timestampView);
            if (mediaTimestampView != null) {
                mediaTimestampView.updateTimeLabels(longValue, longValue2);
            }
            // The callback is read on each call and may be null, in which case the times reach
            // only the labels.
            Function2<? super Long, ? super Long, Unit> callback = ((AdvancedCardAdapter.CardViewHolder) this.holder).getProgressCallback();
            if (callback != null) {
                Unit result = (Unit) callback.invoke(longValue, longValue2);
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            position.intValue();
            long longValue = start.longValue();
            long longValue2 = end.longValue();
            View view = ((AdvancedCardAdapter.CardViewHolder) this.holder).itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
            MediaTimestampView mediaTimestampView = (MediaTimestampView) view.findViewById(R.id.timestampView);
            if (mediaTimestampView != null) {
                mediaTimestampView.updateTimeLabels(longValue, longValue2);
            }
            Function2<? super Long, ? super Long, Unit> callback = ((AdvancedCardAdapter.CardViewHolder) this.holder).getProgressCallback();
            if (callback != null) {
                Unit result = (Unit) callback.invoke(longValue, longValue2);
            }
            return Unit.INSTANCE;
        } else if (i == 2) {
            position.intValue();
            long longValue = start.longValue();
            long longValue2 = end.longValue();
            // Id 2 never touches the item view and only forwards the two times.
            Function2<? super Long, ? super Long, Unit> callback = ((AdvancedCardAdapter.CardViewHolder) this.holder).getProgressCallback();
            if (callback != null) {
                Unit result = (Unit) callback.invoke(longValue, longValue2);
            }
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
