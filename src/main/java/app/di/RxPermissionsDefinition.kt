package app.di

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RxPermissionsDefinition : Function2<Scope, DefinitionParameters, RxPermissions> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RxPermissions {
        // The caller must pass a FragmentActivity as the first parameter, or the cast fails.
        val activity = params.component1<FragmentActivity>()
        return RxPermissions(activity)
    }
}
