package app.browser

import android.content.ComponentName
import android.os.RemoteException
import k3.d.a.i
import k3.d.a.k

internal class TabsServiceConnection(private val owner: TabsSessionHolder) : k() {

    override fun a(componentName: ComponentName, customTabsClient: i) {
        owner.client = customTabsClient
        // A failed warmup is ignored and the client is still kept.
        warmup(customTabsClient)
        // Reading session is done for its side effect: the getter creates the session from the new
        // client.
        owner.session
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // With client cleared, the next read of session drops it.
        owner.client = null
    }

    private fun warmup(customTabsClient: i) {
        try {
            customTabsClient.a.x(0)
        } catch (e: RemoteException) {
            // ignored
        }
    }

}
