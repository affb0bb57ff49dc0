/*
 * Computes the initializer's result on first use and keeps it in a volatile field, storing m0's
 * marker for a null result so that null is not recomputed.
 */
package x.a.a.a;

import kotlin.jvm.functions.Function0;

public class l0<T> extends m0<T> {
    public final Function0<T> j;
    public volatile Object k = null;

    public l0(Function0<T> initializer) {
        if (initializer == null) {
            String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"initializer", "kotlin/reflect/jvm/internal/ReflectProperties$LazyVal", "<init>"});
            throw new IllegalArgumentException(format);
        }
        this.j = initializer;
    }

    public T invoke() {
        T result;
        T cached = null;
        Object stored = this.k;
        // With no lock, two threads that both find k null may each run the initializer, and the
        // last write wins.
        if (stored != null) {
            if (stored != i) {
                cached = (T) stored;
            }
            return cached;
        }
        result = this.j.invoke();
        this.k = result == null ? i : result;
        return result;
    }
}
