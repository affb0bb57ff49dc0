/*
 * Turns incoming push data into tappable notifications that open a deep link, and sends refreshed
 * push tokens to the backend. onMessageReceived builds a VIEW intent from the payload's routeURL
 * and a notification from its title, body and optional image. It then hands the notification to
 * showNotification, which makes sure the channel exists and posts it. When an image is present,
 * the bitmap is loaded in a coroutine, so the notification appears only after that load finishes
 * or fails. onNewToken registers the token only when a stored auth token is present.
 */
package com.valrivel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.common.CommonHelper
import app.prefs.AppPrefs
import app.user.repository.UserRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valrivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

class ValrivelMessagingService : FirebaseMessagingService() {

    /**
     * All three dependencies are lazily injected from the app's dependency graph, so they resolve
     * on first use inside a callback.
     */
    private val userRepository: UserRepository by inject()

    private val tokenStore: AppPrefs by inject()

    private val commonHelper: CommonHelper by inject()

    companion object{
        const val DEFAULT_FLAGS = 0
    }
    /**
     * A message without routeURL in its data payload is only logged and shows no notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handle data payload of FCM messages.

        remoteMessage.data.let {
            Timber.d("Firebase message received with data: $it")
            val routeURL: String? = it["routeURL"]
            if (routeURL != null) {
                var sessionIntent: Intent?
                try {
                    // Every data key and value is copied into the bundle, so the opened screen
                    // receives the full payload under "data1" along with the from_push marker.
                    val bundle = Bundle()
                    for ((message, data) in it) {
                        bundle.putString(message, data)
                    }
                    sessionIntent = Intent(Intent.ACTION_VIEW)
                    sessionIntent.data = Uri.parse(routeURL)
                    sessionIntent.putExtra("data1", bundle)
                    sessionIntent.putExtra("from_push", true)
                } catch (e: Throwable) {
                    sessionIntent = null
                }

                sessionIntent?.let { intent ->
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // PendingIntents are matched by request code and intent data, so a repeated
                    // routeURL reuses the existing one and FLAG_UPDATE_CURRENT swaps in the newest
                    // extras.
                    val pendingIntent = PendingIntent.getActivity(this, 0 , intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    // The channel id here must match the one created in showNotification, or the
                    // notification will not show on Oreo and later.
                    val notificationBuilder = NotificationCompat.Builder(this@ValrivelMessagingService, "valrivel_channel")
                        .setSmallIcon(R.drawable.ic_valrivel_white)
                        .setContentTitle(it["title"])
                        .setContentText(it["body"])
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent)

                    val bigStyle = NotificationCompat.BigTextStyle()
                    bigStyle.bigText(it["body"])
                    val dataImage = it["image"]
                    // Without an image, the expanded text style is used and the notification is
                    // posted immediately on the calling thread.
                    if(dataImage == null || dataImage.isEmpty()){
                        notificationBuilder.setStyle(bigStyle)
                        showNotification(routeURL, notificationBuilder)
                    }else{
                        // The elvis fallback runs only when the bitmap is null, because the
                        // withContext branch returns the non-null builder; a failed load therefore
                        // falls back to the big text style.
                        GlobalScope.launch {
                            commonHelper.getBitmapFromUrl(dataImage, width = 125, height = 125)
                                ?.let { loadedImage ->
                                    withContext(Dispatchers.Main){
                                        notificationBuilder.setLargeIcon(loadedImage)
                                    }
                                } ?: notificationBuilder.setStyle(bigStyle)
                            // This is reached whether or not the image loaded, so a message is
                            // never lost because its image failed.
                            showNotification(routeURL, notificationBuilder)
                        }

                    }

                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // Send the new token only while a user is signed in.
        tokenStore.authToken?.takeUnless { it.isBlank() }?.let {
            // Runs in GlobalScope so the network call is not cancelled when this callback returns.
            GlobalScope.launch {
                userRepository.registerPushToken(token)
            }
        }
    }

    fun showNotification(deepLink: String, notificationBuilder: NotificationCompat.Builder){
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("valrivel_channel",
                getString(R.string.valrivel_general_notifications_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.lightColor = baseContext.getColor(R.color.colorAccent)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        // Using the link's hash as the id means a later push with the same routeURL replaces the
        // earlier notification, while pushes with different links stack.
        notificationManager.notify(deepLink.hashCode() , notificationBuilder.build())
    }
}
