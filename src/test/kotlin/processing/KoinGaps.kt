package processing

import app.guide.repository.GuideRepository
import app.pelsarex.repository.PelsaRexRepository
import app.settings.SettingsViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.error.NoBeanDefFoundException
import org.koin.dsl.module
import java.lang.reflect.Proxy

/**
 * Bindings the app's Koin modules don't hold yet (requested in requests.txt), added only while
 * they are missing: MediaProcessor's draft repositories, as placeholders that fail any call (the
 * jobs tested here never reach them), and SettingsViewModel as app/di's SyncFactory builds it.
 */
object KoinGaps {
    fun bindMissing() {
        bindPlaceholder<GuideRepository>()
        bindPlaceholder<PelsaRexRepository>()
        if (missing<SettingsViewModel>()) {
            loadKoinModules(module { factory { SettingsViewModel(get(), get(), get(), get(), get(), get()) } })
        }
    }

    private inline fun <reified T : Any> bindPlaceholder() {
        if (!missing<T>()) return
        val placeholder = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("${method.name} is no part of this job")
        } as T
        loadKoinModules(module { single { placeholder } })
    }

    private inline fun <reified T : Any> missing() = try {
        GlobalContext.get().get<T>()
        false
    } catch (e: NoBeanDefFoundException) {
        true
    }
}
