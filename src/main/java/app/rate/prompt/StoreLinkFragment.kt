/*
 * Builds the intent that opens an app store page for this app.
 */
package app.rate.prompt

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

class StoreLinkFragment : DialogFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Base B and package P give the URI "B?id=P". NO_HISTORY keeps the opened activity out of
         * the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a new task each time.
         */
        fun buildStoreIntent(baseUrl: String, context: Context): Intent {
            val uri = String.format(
                "%s?id=%s", baseUrl, context.packageName
            )
            return Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri)
            ).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
        }
    }
}
