/*
 * Forwards one search-history tag to the listener of the holder's adapter: kind 0 reports a click
 * on the tag, kind 1 its removal. The invoke argument is ignored, the tag string is fixed at
 * construction, and any other kind throws NullPointerException.
 */
package unnamed;

import app.search.results.HistoryViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TagClickHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object holder;
    public final Object tag;

    public TagClickHandler(int i, Object holder, Object tag) {
        super(1);
        this.kind = i;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((HistoryViewHolder) this.holder).adapter.listener.onTagClicked((String) this.tag);
                return Unit.INSTANCE;
            case 1:
                ((HistoryViewHolder) this.holder).adapter.listener.onTagRemoved((String) this.tag);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
