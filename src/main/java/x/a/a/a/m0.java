package x.a.a.a;

/**
 * i is compared by identity, so it never matches a real value.
 */
public abstract class m0<T> {
    // Stored in place of a computed null value
    public static final Object i = new Object() {
    };
}
