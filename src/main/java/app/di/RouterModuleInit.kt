package app.di

import b.r.a.d
import org.koin.core.module.Module

object RouterModuleInit : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.run {
            // The factory makes a new d per request, and override = false rejects duplicate
            // definitions.
            factory<d>(override = false, definition = ActivityRouterDefinition)
        }
    }
}
