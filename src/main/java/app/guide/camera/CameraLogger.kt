package app.guide.camera

class CameraLogger : app.guide.camera.CameraLogger.Logger {
    override fun log(
        level: Int,
        tag: String,
        message: String,
        throwable: Throwable?
    ) {
        // Only calls that carry a throwable are forwarded. Level and tag are ignored.
        when (throwable) {
            null -> {
            }
            else -> {
                b.m.c.l.e.a().b(message)
                b.m.c.l.e.a().c(throwable)
            }
        }
    }
}
