/*
 * Supplies a handler for data events that deliberately does nothing with them.
 */
package app.settings

import app.prefs.Data

object EmptyEventHandler : (Data<*>) -> Unit {
    override fun invoke(data :Data<*>) {
        // NOP
    }
}
