/*
 * Keeps the Custom Tabs client and connection, plus a session created lazily from that client.
 */
package app.browser

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

class TabsSessionHolder {

    var client: CustomTabsClient? = null
    var connection: CustomTabsServiceConnection? = null
    /**
     * Reading this returns null, and clears it, whenever client is null; otherwise it reuses the
     * stored session or creates one with no callback.
     */
    var session: CustomTabsSession? = null
        get() {
            val currentClient = client
            if (currentClient == null) {
                field = null
            } else if (field == null) {
                field = currentClient.newSession(null)
            }
            return field
        }
}
