/*
 * Three shared callbacks that do nothing: each ignores its argument and returns Unit, and the
 * index only picks one of three identical branches.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TabSelectedCallback extends Lambda implements Function1 {
    /**
     * Use these instances rather than new ones; an index other than 0 to 2 makes invoke throw
     * NullPointerException.
     */
    public static final TabSelectedCallback FIRST = new TabSelectedCallback(0);
    public static final TabSelectedCallback SECOND = new TabSelectedCallback(1);
    public static final TabSelectedCallback THIRD = new TabSelectedCallback(2);
    public final int index;

    public TabSelectedCallback(int i) {
        super(1);
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
