/*
 * Returns a new DefaultPreviewFragment on every call, with no dependencies; neither the scope nor
 * the definition parameters is read.
 */
package app.di

import app.guide.formats.DefaultPreviewFragment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultPreviewFragmentDefinition : Function2<Scope, DefinitionParameters, DefaultPreviewFragment> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        DefaultPreviewFragment()
}
