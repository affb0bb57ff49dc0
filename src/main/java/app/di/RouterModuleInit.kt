package app.di

import org.koin.core.module.Module

object RouterModuleInit : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.run {
        }
    }
}
