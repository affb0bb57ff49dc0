package app.config.remote

/**
 * Listener for the welcome message
 */
interface WelcomeMessageListener {

  /**
   * When the welcome message has been fetched
   */
  fun onWelcomeMessage(message: WelcomeMessageConfig.WelcomeMessage, versionUpdated: Boolean)
}
