package app.config.remote

import android.content.Context
import app.prefs.AppPrefs
import app.prefs.WelcomeVersionEditor
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class WelcomeMessageConfig(context: Context,
                           val remoteConfig: RemoteConfigManager,
                           val gson: Gson,
                           private val sessionStorage: AppPrefs) : RemoteDefaults(context, remoteConfig) {

  /**
   * Listener
   */
  private var listener: WelcomeMessageListener? = null

  /**
   * Set the welcome message listener
   */
  fun setListener(listener: WelcomeMessageListener?) {
    // Every call adds the same listener object, and the set keeps it once.
    remoteConfig.listeners.add(welcomeListener)
    this.listener = listener
  }

  /**
   * When the remote config has been fetched we check for the welcome message!
   */
  private val welcomeListener = object : ConfigFetchListener {
    // Runs after every fetch, whether it succeeded or failed.
    override fun onFetchComplete(success: Boolean) {
      // Fetch the welcome message
      val welcomeMessage = remoteConfig.getString("welcome_message")
      // A null result skips the listener call entirely.
      val welcomeMessageObject: WelcomeMessage? = gson.fromJson(
          welcomeMessage,
          WelcomeMessageTypeToken().type)

      // Check if a new welcome message is available
      welcomeMessageObject?.let { message ->
        // Get the last set version
        val lastSetWelcomeMessageVersion = sessionStorage.preferences
            .getLong("WELCOME_MESSAGE_VERSION", -1)
        // When the remote version is larger than the last set version show the new message
        if (lastSetWelcomeMessageVersion < message.version) {
          // Records this version before the listener is told it is new.
          sessionStorage.edit(WelcomeVersionEditor(message.version))
          // Versions above the stored one, or any version of 0 or more on first run (stored
          // default -1), count as new.
          listener?.onWelcomeMessage(message, true)
        } else {
          // An equal or older version is still delivered, marked as not updated.
          listener?.onWelcomeMessage(message, false)
        }
      }
    }
  }

  /**
   * Welcome message object
   */
  data class WelcomeMessage(
      @SerializedName("version") var version: Long,
      @SerializedName("url") var url: String?
  )
}
