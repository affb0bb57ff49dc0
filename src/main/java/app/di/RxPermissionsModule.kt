/*
 * Registers two RxPermissions factories in a module: the unqualified one built from an activity
 * parameter, and one named "fragment" built from a Fragment passed first.
 */
package app.di

import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object RxPermissionsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.run {
            factory<RxPermissions>(definition = RxPermissionsDefinition)
            factory<RxPermissions>(named("fragment")) { RxPermissions(it.component1<Fragment>()) }
        }
    }
}
