package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

// Supplies `true` as the definition parameters.
@JvmField val ConstantTrueProvider: () -> DefinitionParameters = {
    parametersOf(true)
}
