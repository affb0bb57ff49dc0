package app.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Starts the given share intent (a story intent aimed at one app); without one, or when no app
 * takes it, the file is offered to any app through the share chooser.
 */
fun ViewUtils.startShareIntent(fragment: Fragment, shareIntent: Intent?, uri: Uri) {
    val packageManager = fragment.requireContext().packageManager
    if (shareIntent != null && shareIntent.resolveActivity(packageManager) != null) {
        fragment.startActivity(shareIntent)
    } else {
        val send = Intent(Intent.ACTION_SEND)
            .setType("video/mp4")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(send, null))
    }
}
