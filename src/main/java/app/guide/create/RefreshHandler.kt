package app.guide.create

import androidx.lifecycle.viewModelScope
import app.guide.create2.GuideCreateViewModel
import kotlinx.coroutines.launch

class RefreshHandler(val host: GuideCreateViewModel) : (Unit) -> Unit {

    /**
     * The Unit payload is ignored; every event reads the draft again from Room.
     */
    override fun invoke(unit: Unit) {
        host.viewModelScope.launch { host.reloadGuide(false) }
    }
}
