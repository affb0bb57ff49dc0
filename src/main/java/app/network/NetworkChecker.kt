package app.network

import android.content.Context
import android.net.ConnectivityManager

/** Tells whether the device has a network connection now (ConnectivityNetworkChecker in Koin). */
interface NetworkChecker {
    fun isConnected(): Boolean
}

class ConnectivityNetworkChecker(private val context: Context) : NetworkChecker {
    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
