package app.rate.prompt

/**
 * Counts guide views and rate dialog displays to decide when the rate prompt may appear.
 */
interface RatePromptPolicy {

  /**
   * Increments the number of guides views that the user has generated
   */
  fun incrementGuideViews()

  /**
   * Method that should be called when a dialog has been shown to the user.
   */
  fun recordRateDialogShown()

  /**
   * Checks whether the RatePrompt has reached its rate limit.
   */
  fun hasReachedRateLimit() : Boolean

  /**
   * Mark user as committed to rate the app
   */
  fun markUserCommitted()

  /**
   * Checks whether the Rate Dialog should be shown to the user
   */
  fun shouldShowRateDialog() : Boolean
}
