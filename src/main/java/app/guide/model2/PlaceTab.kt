/*
 * Maps each tab to a trigger place built with two false flags.
 */
package app.guide.model2

import app.impression.model.TriggerPlace

enum class PlaceTab(val triggerPlace: TriggerPlace) {
    Saved(TriggerPlace.Saved(false, false)),
    History(TriggerPlace.History(false, false))
}
