package app.di

import org.koin.core.module.Module

object ServiceRegistrar : Function1<Module, Unit> {

    override fun invoke(`$this$module`: Module) {
    }
}
