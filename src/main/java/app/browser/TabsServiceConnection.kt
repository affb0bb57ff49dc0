/*
 * Passes service binding events to a TabsSessionHolder: on connect it stores the client, asks the
 * browser to warm up and reads the session so that the holder creates one; on disconnect it clears
 * the client.
 */
package app.browser

import android.content.ComponentName
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

internal class TabsServiceConnection(private val owner: TabsSessionHolder) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
        owner.client = customTabsClient
        warmup(customTabsClient)
        owner.session
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        owner.client = null
    }

    private fun warmup(customTabsClient: CustomTabsClient) {
        try {
            customTabsClient.warmup(0)
        } catch (e: RemoteException) {
            // ignored
        }
    }

}
