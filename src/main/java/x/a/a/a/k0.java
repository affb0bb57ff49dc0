/*
 * Caches an initializer's result behind a soft reference and recomputes it whenever the garbage
 * collector has cleared that reference. A null result is stored as the shared marker from m0, so a
 * cached null can be told apart from a cleared or empty cache.
 */
package x.a.a.a;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

public class k0<T> extends m0<T> implements Function0<T> {
    public final Function0<T> j;
    public volatile SoftReference<Object> k = null;

    public k0(T value, Function0<T> initializer) {
        if (initializer == null) {
            String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"initializer", "kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal", "<init>"});
            throw new IllegalArgumentException(format);
        }
        this.j = initializer;
        // A non-null initial value is cached up front; a null one leaves the cache empty, so the
        // first invoke computes.
        if (value != null) {
            this.k = new SoftReference<>(value);
        }
    }

    @Override
    public T invoke() {
        T result;
        T cached = null;
        if (this.k != null) {
            SoftReference<Object> handler = this.k;
            if (handler != null) {
                Object stored = handler.get();
                if (stored != null) {
                    // The marker stands for a cached null, so null is returned without rerunning
                    // the initializer.
                    if (stored != i) {
                        cached = (T) stored;
                    }
                    return cached;
                }
            }
            // Reached when the reference was cleared; with no lock, concurrent callers may each
            // run the initializer.
            result = this.j.invoke();
            this.k = new SoftReference<>(result == null ? i : result);
        } else {
            result = this.j.invoke();
            this.k = new SoftReference<>(result == null ? i : result);
        }
        return result;
    }
}
