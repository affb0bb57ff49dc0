package app.browser

import k3.d.a.i
import k3.d.a.k
import k3.d.a.l

class TabsSessionHolder {

    var client: i? = null
    var connection: k? = null
    var session: l? = null
        get() {
            val currentClient = client
            if (currentClient == null) {
                field = null
            } else if (field == null) {
                field = currentClient.b(null)
            }
            return field
        }
}
