package app.di

import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.core.module.Module

object RouterModuleInit : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.run {
            factory<RxPermissions>(definition = ActivityRouterDefinition)
        }
    }
}
