/*
 * A String callback that does nothing beyond rejecting null. Both shared instances, ZERO and ONE,
 * only check their argument and return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringCallback extends Lambda<Unit> implements Function1<String, Unit> {
    /**
     * These instances hold no state except their id, so callers can reuse them instead of building
     * new ones.
     */
    public static final EmptyStringCallback ONE = new EmptyStringCallback(1);
    public static final EmptyStringCallback ZERO = new EmptyStringCallback(0);
    public final int classId;

    public EmptyStringCallback(int i) {
        super(1);
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(String str) {
        switch (this.classId) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                return Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                return Unit.INSTANCE;
            // Only ids 0 and 1 are handled; any other id fails with a NullPointerException from
            // throw null.
            default:
                throw null;
        }
    }
}
