/*
 * Decides when to prompt for an app rating, using counters kept in a private SharedPreferences
 * file named after the package. Guide views add up over time, and each shown dialog records its
 * count and the view total at that moment. shouldShowRateDialog reads these against a cap of 5
 * shows and a gap of 20 views.
 */
package app.rate.prompt

import android.content.Context
import android.content.SharedPreferences

class RatePromptManager(private val context: Context) : RatePromptPolicy {

    override fun incrementGuideViews() {
        editPreferences {
            this.putInt(GUIDE_VIEWS, sharedPreferences.getInt(GUIDE_VIEWS, 0) + 1)
        }
    }

    override fun recordRateDialogShown() {
        // Written as two separate edits, each applied on its own.
        editPreferences {
            this.putInt(RATE_DIALOG_SHOWN_TIMES, getRateDialogShownTimes() + 1)
        }
        editPreferences {
            this.putInt(RATE_DIALOG_LAST_SHOWN_GUIDE_VIEWS, sharedPreferences.getInt(GUIDE_VIEWS, 0))
        }
    }

    /**
     * True only when exactly 5 dialogs have been recorded.
     */
    override fun hasReachedRateLimit() = getRateDialogShownTimes() == MAX_RATE_RETRIES

    override fun markUserCommitted() =
        editPreferences { putBoolean(USER_COMMITED_TO_RATE, true) }

    /**
     * A committed user is never prompted. Otherwise at least 20 views must pass since the last
     * show; the last-show total defaults to 0, so a first prompt needs 20 views. For example, with
     * a last show at 30, 45 views gives false and 50 gives true.
     */
    override fun shouldShowRateDialog(): Boolean =
        if (sharedPreferences.getBoolean(USER_COMMITED_TO_RATE, false)) {
            false
        } else {
            val rateDialogShownTimes = getRateDialogShownTimes()
            when {
                (rateDialogShownTimes !in 0 until MAX_RATE_RETRIES) -> false
                (sharedPreferences.getInt(GUIDE_VIEWS, 0) -
                        sharedPreferences.getInt(
                            RATE_DIALOG_LAST_SHOWN_GUIDE_VIEWS,
                            0
                        )) < MIN_DELAY_IN_GUIDE_VIEWS_TO_SHOW_RATE_PROMPT -> false
                else -> true
            }
        }

    fun getRateDialogShownTimes(): Int =
        sharedPreferences.getInt(RATE_DIALOG_SHOWN_TIMES, 0)

    /**
     * The lambda must return the editor so apply() can save it; apply updates memory at once and
     * writes to disk in the background.
     */
    fun editPreferences(action: SharedPreferences.Editor.() -> SharedPreferences.Editor) {
        with(sharedPreferences.edit()) {
            action().apply()
        }
    }

    /**
     * Looked up on every access; Android caches the instance per file name.
     */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(context.packageName + "-VIEWS_STORAGE", Context.MODE_PRIVATE)

    companion object {
        private const val GUIDE_VIEWS = "GUIDE_VIEWS"
        private const val RATE_DIALOG_SHOWN_TIMES = "RATE_DIALOG_SHOWN_TIMES"
        private const val RATE_DIALOG_LAST_SHOWN_GUIDE_VIEWS = "RATE_DIALOG_LAST_SHOWN_GUIDE_VIEWS"
        private const val USER_COMMITED_TO_RATE = "USER_COMMITED_TO_RATE"
        private const val MAX_RATE_RETRIES = 5
        private const val MIN_DELAY_IN_GUIDE_VIEWS_TO_SHOW_RATE_PROMPT = 20
    }
}
