package app.guide.create

import app.guide.create2.GuideCreateViewModel

class RefreshHandler(val host: GuideCreateViewModel) : (Unit) -> Unit {

    /**
     * The Unit payload is ignored; every event flushes the media logger.
     */
    override fun invoke(unit: Unit) {
        host.mediaLogger.flush()
    }
}
