/*
 * Returns the host object cast to x.a.a.a.v0.b.k0 each time invoke() is called, and kinds 0 and 1
 * behave the same.
 */
package unnamed;

public final class ValueSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A host of any other type fails the cast with ClassCastException.
                return (x.a.a.a.v0.b.k0) this.host;
            case 1:
                return (x.a.a.a.v0.b.k0) this.host;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ValueSupplier(int i, Object obj) {
        super(0);
        this.kind = i;
        this.host = obj;
    }
}
