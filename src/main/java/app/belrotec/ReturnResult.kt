/*
 * Returns the chosen URIs to the calling activity as an OK result, then finishes that activity.
 */
package app.belrotec

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri

class ReturnResult(private val fragment: SplitStepsFragment) : (List<Uri>) -> Unit {
        override fun invoke(uris: List<Uri>) {
            val returnIntent = Intent()
            returnIntent.putExtra("already_in_app_files", true)
            
            // A single URI travels as the intent data.
            if (uris.size == 1) {
                fragment.requireActivity().setResult(Activity.RESULT_OK, returnIntent.setData(uris.first()))
            } else if (uris.size > 1) {
                val clip = ClipData.newRawUri(uris.first().toString(), uris.first())
                for (i in 1 until uris.size) {
                    clip.addItem(ClipData.Item(uris[i]))
                }
                returnIntent.setClipData(clip)
                fragment.requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            }
            
            // An empty list sets no result but still finishes the activity.
            fragment.requireActivity().finish()
        }
    }
