/*
 * Forwards each Uri it is invoked with into the view model's shareImageUri event.
 */
package app.notifications

import android.net.Uri

class ShareImageUriCallback(private val notificationsViewModel: NotificationsViewModel) : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        notificationsViewModel.shareImageUri.value = uri
    }
}
