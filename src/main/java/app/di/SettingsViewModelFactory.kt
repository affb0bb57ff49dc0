/*
 * Koin definition that resolves six dependencies, namely AppPrefs, FacebookLoginHelper,
 * MediaProcessor, IntercomUserHelper, MetricsReporter and UserRepository, and passes them in that
 * order to SettingsViewModel, ignoring the definition parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.data.repository.facebook.FacebookLoginHelper
import app.impression.model.MetricsReporter
import app.media.processing.MediaProcessor
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import app.settings.SettingsViewModel
import app.user.repository.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object SettingsViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val prefs = scope.get<AppPrefs>()
        // When FacebookLoginHelperFactory is the registered definition, this lookup also needs
        // LoginManager, CallbackManager and Gson, and it fails if any of them is missing.
        val facebookLoginHelper = scope.get<FacebookLoginHelper>()
        val mediaProcessor = scope.get<MediaProcessor>()
        val intercomUserHelper = scope.get<IntercomUserHelper>()
        val metricsReporter = scope.get<MetricsReporter>()
        val userRepository = scope.get<UserRepository>()
        return SettingsViewModel(prefs, facebookLoginHelper, mediaProcessor, intercomUserHelper, metricsReporter, userRepository)
    }
}
