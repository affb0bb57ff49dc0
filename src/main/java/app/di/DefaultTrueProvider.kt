package app.di

import org.koin.core.parameter.DefinitionParameters

// Supplies `true` as the definition parameters.
@JvmField val ConstantTrueProvider: () -> DefinitionParameters = {
    u.s1(true)
}
