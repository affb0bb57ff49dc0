package app.config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Wrapper around Firebase remote config
 */
class RemoteConfigManager(gson: Gson) {

	private val config = FirebaseRemoteConfig.getInstance()
	// Each RemoteDefaults class sets its own keys; setDefaultsAsync replaces all defaults, so they are kept together.
	private val allDefaults = mutableMapOf<String, Any>()
	val firebaseRemoteConfig: FirebaseRemoteConfig get() = config
	/**
	 * A set, so a listener added twice is still notified once per fetch.
	 */
	val listeners = mutableSetOf<ConfigFetchListener>()
	private val fetchIntervalSeconds = TimeUnit.MINUTES.toSeconds(30)
	val fetchIntervalSec: Long get() = fetchIntervalSeconds

	fun fetchRemoteConfig() = fetchAndActivate()

	fun fetchAndActivate() {
		// Both fetch and activation must finish before this callback runs.
		config.fetchAndActivate().addOnCompleteListener {
			if (it.isSuccessful) {
				Timber.d("Remote config was fetched and activated successfully")
			} else {
				Timber.w("Remote config fetching failed")
			}
			// Listeners are called on failure too, with false.
			listeners.forEach { listener ->
				listener.onFetchComplete(it.isSuccessful)
			}
		}

	}

	/**
	 * Get the boolean of the remote config
	 */
	fun getBoolean(param: String): Boolean {
		return config.getBoolean(param)
	}

	/**
	 * Get the string of the remote config
	 */
	fun getString(param: String): String {
		return config.getString(param)
	}

	/**
	 * Set remote config defaults
	 */
	fun setDefaults(defaults: Map<String, Any>) {
		// Runs asynchronously; the returned task is not awaited here.
		allDefaults.putAll(defaults)
		config.setDefaultsAsync(allDefaults.toMap())
	}
}
