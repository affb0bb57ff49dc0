/*
 * Predicate over b_2 that first maps its argument through x.a.a.a.v0.j.u.b_2.m, then tests only
 * the mapped value. That value must have a name in g.d_4 and meet one of two alternatives. In the
 * second alternative, g.z must accept the value and some element of its f() must itself pass the
 * same name test and either condition again. For that inner element, the nested f() entries are
 * checked only by i.a. The expansion is a fixed two levels deep, not a recursion.
 */
package app.util

import x.a.a.a.v0.b.b_2
import x.a.a.a.v0.d.a.g
import x.a.a.a.v0.d.a.i

internal object SpecialOverrideChecker : (b_2) -> Boolean {
    override fun invoke(p1: b_2): Boolean {
        // From here on, every check uses this mapped value rather than p1.
        val callableMemberDescriptor : b_2 = x.a.a.a.v0.j.u.b_2.m(p1)
        // Either d(...) of the value lies in g.c with an empty g(), or g.z accepts it and an f()
        // entry passes the nested test. For example, a value whose name is in g.d_4 but whose g()
        // is non-empty can still pass through the second alternative.
        if(
            callableMemberDescriptor.name in g.d_4
            &&
            (
                    (
                            x.a.a.a.v0.j.u.b_2.d(callableMemberDescriptor) in g.c
                            &&
                            callableMemberDescriptor.g().isEmpty()
                    )
                    ||
                    (
                            x.a.a.a.v0.a.g.z(callableMemberDescriptor)
                            &&
                                    (
                                            callableMemberDescriptor.f().isNotEmpty()
                                            &&
                                                    callableMemberDescriptor.f().any { overrideInfo ->
                                                        overrideInfo.name in g.d_4
                                                                &&
                                                                (
                                                                        x.a.a.a.v0.j.u.b_2.d(overrideInfo) in g.c
                                                                                &&
                                                                                overrideInfo.g().isEmpty()
                                                                        ||
                                                                        (
                                                                                x.a.a.a.v0.a.g.z(overrideInfo)
                                                                                &&
                                                                                        (
                                                                                                overrideInfo.f().isNotEmpty()
                                                                                                &&
                                                                                                        overrideInfo.f().any { i.a(it) }
                                                                                        )
                                                                        )
                                                                )
                                                    }
                                            )
                    )
            )
        )
        {
            return true
        }

        // Reached when the name is not in g.d_4 or neither alternative holds.
        return false
    }

}
