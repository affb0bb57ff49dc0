package app.di

import app.data.repository.facebook.FacebookLoginHelper
import app.deeplink.DeepLinkRouter
import app.login.google.GoogleLoginHelper
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import org.koin.dsl.ModuleDeclaration

/**
 * App-wide services: session storage, metrics, sign-in helpers and the deep link router.
 */
val AppModule: ModuleDeclaration = {
    // A new CallbackManager per lookup; the LoginManager is the SDK's own single instance.
    factory<CallbackManager>(definition = CallbackManagerProvider)
    single<LoginManager>(definition = LoginManagerProvider)
    factory<GoogleLoginHelper>(definition = GoogleLoginHelperFactory)
    factory<FacebookLoginHelper> { FacebookLoginHelperFactory(this, it) as FacebookLoginHelper }
    factory<DeepLinkRouter>(definition = DeepLinkRouterFactory)
}
