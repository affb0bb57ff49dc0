package app.config.remote

/**
 * Config fetch listener
 */
interface ConfigFetchListener {
  /**
   * When the configuration updated fetch job has been completed
   */
  fun onFetchComplete(success: Boolean)
}
