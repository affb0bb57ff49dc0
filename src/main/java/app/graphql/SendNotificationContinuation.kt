/*
 * Shows a notification with a big-picture style built from an image loaded from imagePath. If
 * anything in the try fails, including the first showNotification call, it shows the same builder
 * again with defaultStyle, while cancellation is passed on.
 */
package app.graphql

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.valrivel.ValrivelMessagingService
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ValrivelMessagingService.sendNotification(
    imagePath: String?,
    builder: NotificationCompat.Builder,
    tag: String,
    defaultStyle: NotificationCompat.Style
) {
    try {
        val helper = commonHelper.value
        val image = helper.loadBitmap(this, imagePath, null)

        val advancedStyle = NotificationCompat.BigPictureStyle()

        advancedStyle.bigPicture(image)
        // Casting null to Bitmap picks the Bitmap overload of bigLargeIcon.
        advancedStyle.bigLargeIcon(null as? Bitmap)
        builder.setLargeIcon(image)

        builder.setStyle(advancedStyle)

        showNotification(tag, builder)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not turned into the fallback notification.
        throw e
    } catch (e: Throwable) {
        // Without the image the notification is shown with the given style
        builder.setStyle(defaultStyle)
        showNotification(tag, builder)
    }
}
