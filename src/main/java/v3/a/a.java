/*
 * Provides a static logging front that fans each call out to a volatile array of tree objects.
 * Subclasses of the nested abstract class implement only the four-argument sink. The convenience
 * methods map to priorities 3, 4, 5 and 6 and all funnel into one formatting method, which takes a
 * pending per-thread tag, formats the message, appends any stack trace and hands the result to the
 * sink. The tag method sets a tag on every current tree and returns the forwarder, so the tag
 * applies to the next log call on the same thread.
 */
package v3.a;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Shared empty array used as the starting value of c, so the loops need no null check.
     */
    public static final b_2[] a_4 = new b_2[0];
    public static final List<b_2> b_5 = new ArrayList<>();
    /**
     * Each loop reads this field once, so it walks one array even if the field is reassigned while
     * it runs.
     */
    public static volatile b_2[] c = a_4;
    // Forwards every call to all currently planted trees
    public static final b_2 d = new b_2() {

        @Override
        public void a(String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.a(message, args);
            }
        }

        @Override
        public void b(Throwable t) {
            for (b_2 tree : a.c) {
                tree.b(t);
            }
        }

        @Override
        public void c(Throwable t, String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.c(t, message, args);
            }
        }

        @Override
        public void d(String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.d(message, args);
            }
        }

        @Override
        public void e(Throwable t) {
            for (b_2 tree : a.c) {
                tree.e(t);
            }
        }

        @Override
        public void f(Throwable t, String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.f(t, message, args);
            }
        }

        @Override
        public void h(String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.h(message, args);
            }
        }

        @Override
        public void i(int priority, String tag, String message, Throwable t) {
            // Each convenience method is overridden to delegate, so none of them reaches this
            // sink; a direct call fails with an AssertionError.
            throw new AssertionError("Missing override for log method.");
        }

        @Override
        public void k(String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.k(message, args);
            }
        }

        @Override
        public void l(Throwable t) {
            for (b_2 tree : a.c) {
                tree.l(t);
            }
        }

        @Override
        public void m(Throwable t, String message, Object... args) {
            for (b_2 tree : a.c) {
                tree.m(t, message, args);
            }
        }
    };

    // Sets a one-time tag on every tree for the next log call
    public static b_2 a(String tag) {
        // The tag goes into each tree's ThreadLocal, so only calls on this thread see it, and j
        // drops it after one use.
        for (b_2 tree : a.c) {
            tree.a_4.set(tag);
        }
        return d;
    }

    public static abstract class b_2 {
        /**
         * Holds the tag for this thread's next log call; j reads it and removes it.
         */
        public final ThreadLocal<String> a_4 = new ThreadLocal<>();

        /**
         * Receives the built message, which is never null here, along with the possibly null tag
         * and throwable.
         */
        public abstract void i(int priority, String tag, String message, Throwable t);

        public void a(String message, Object... args) {
            j(3, null, message, args);
        }

        public void b(Throwable t) {
            j(3, t, null);
        }

        public void c(Throwable t, String message, Object... args) {
            j(3, t, message, args);
        }

        public void h(String message, Object... args) {
            j(4, null, message, args);
        }

        public void k(String message, Object... args) {
            j(5, null, message, args);
        }

        public void l(Throwable t) {
            j(5, t, null);
        }

        public void m(Throwable t, String message, Object... args) {
            j(5, t, message, args);
        }

        public void d(String message, Object... args) {
            j(6, null, message, args);
        }

        public void e(Throwable t) {
            j(6, t, null);
        }

        public void f(Throwable t, String message, Object... args) {
            j(6, t, message, args);
        }

        public final void j(int priority, Throwable t, String message, Object... args) {
            // The tag is removed before any early return, so a tag set for a call that logs
            // nothing is still dropped.
            String tag = this.a_4.get();
            if (tag != null) {
                this.a_4.remove();
            }
            // An empty message counts as missing: j(3, null, "") logs nothing, and j(3, t, "")
            // logs just the stack trace of t.
            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {
                if (t == null) {
                    return;
                }
                message = g(t);
            } else {
                // Formatting happens only when there are arguments, so "100%" with no args passes
                // as is, while "id %d" with 7 becomes "id 7".
                if (args != null && args.length > 0) {
                    message = String.format(message, args);
                }
                if (t != null) {
                    message = message + "\n" + g(t);
                }
            }
            i(priority, tag, message, t);
        }

        public final String g(Throwable t) {
            // Renders the trace printed by printStackTrace, causes included, into a string; 256 is
            // only the initial buffer size.
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }
}
