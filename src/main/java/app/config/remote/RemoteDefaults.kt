package app.config.remote

import android.content.Context
import timber.log.Timber

/**
 * Abstract class for setting remote config values
 */
abstract class RemoteDefaults(protected val context: Context, remoteConfigManager: RemoteConfigManager) {

  /**
   * Runs before any subclass init, so the fetch starts before subclass defaults are set.
   */
  init {
    // Fetch config immediately when it is instantiated
    remoteConfigManager.fetchAndActivate()
  }

  /**
   * Set the default from the raw file
   */
  protected fun putDefault(defaults: MutableMap<String, String>, defaultKey: String, resId: Int) {
    try {
      defaults[defaultKey] = readRawResource(resId)
    } catch (e: Exception) {
      // A failed read is logged and the key left unset; construction carries on.
      Timber.e(e, "Failed parsing the default for $defaultKey")
    }
  }

  @JvmName("putDefaultInto")
  protected fun MutableMap<String, String>.putDefault(defaultKey: String, resId: Int) =
    putDefault(this, defaultKey, resId)

  /**
   * Helper method for reading the default config raw resources
   */
  fun readRawResource(resId: Int): String {
    // use closes the stream even when reading throws.
    return context.resources.openRawResource(resId).bufferedReader().use {
      it.readText()
    }
  }
}
