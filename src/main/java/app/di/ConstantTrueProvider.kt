package app.di

import org.koin.core.parameter.DefinitionParameters

// Supplies `true` as the definition parameters.
@JvmField val DefaultTrueProvider: () -> DefinitionParameters = {
    u.s1(true)
}
