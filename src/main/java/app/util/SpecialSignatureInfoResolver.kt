/*
 * Predicate over b_2 that is true when a signature-info value can be chosen for it. g.z must
 * accept the argument and its name must be in e.e_4. The c lookup with f.i must then return
 * non-null, and p.d of that result must also be non-null.
 */
package app.util

import x.a.a.a.v0.a.g
import x.a.a.a.v0.b.b_2
import x.a.a.a.v0.d.a.e
import x.a.a.a.v0.d.a.f
import x.a.a.a.v0.d.b.p

internal object SpecialSignatureInfoResolver : (b_2) -> Boolean {
    override fun invoke(p1: b_2): Boolean {
        if (!g.z(p1)) return false
        // resolve the special signature info; only whether one exists matters
        var signatureInfo: e.a? = null
        if (p1.name in e.e_4) {
            val overridden = x.a.a.a.v0.j.u.b_2.c(p1, false, f.i, 1)
            if (overridden != null) {
                val signature = p.d(overridden)
                if (signature != null) {
                    // The branch chosen does not affect the returned value; any of the three
                    // values makes it true.
                    signatureInfo = if (signature in e.b_5) {
                        e.a.ONE_COLLECTION_PARAMETER
                    } else if (e.d.getValue(signature) == e.b_2.NULL) {
                        e.a.OBJECT_PARAMETER_GENERIC
                    } else {
                        e.a.OBJECT_PARAMETER_NON_GENERIC
                    }
                }
            }
        }
        return signatureInfo != null
    }

}
