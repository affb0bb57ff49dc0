/*
 * Supplies subclasses with a Gson instance that Koin resolves lazily, on the first getGson call.
 */
package app.data.base

import com.google.gson.Gson
import org.koin.core.component.inject

abstract class BaseRepository : BaseRequestRepository() {

    val gsonLazy: Lazy<Gson> = inject()

    override fun getGson(): Gson = gsonLazy.value
}
