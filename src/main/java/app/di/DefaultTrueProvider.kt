package app.di

import x.a.a.a.v0.m.u

// Supplies `true` as the definition parameters.
@JvmField val ConstantTrueProvider: () -> s3.d.b.j.a = {
    u.s1(true)
}
