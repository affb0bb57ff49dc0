/*
 * Creates GooglePlacesRepositoryImpl with a placesClient that the Koin scope resolves by the
 * inferred constructor type; the definition parameters are unused.
 */
package app.di

import app.places.data.GooglePlacesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GooglePlacesRepositoryDefinition :
    Function2<Scope, DefinitionParameters, GooglePlacesRepositoryImpl> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        GooglePlacesRepositoryImpl(
            placesClient = `$this$single`.get()
        )
}
