package support

import org.junit.rules.ExternalResource
import stubs.server.ReplacementServer

/** Runs [server] around each test, and afterwards clears the app's run (AppRun.reset) before stopping it. */
class ServerRule(private val server: ReplacementServer) : ExternalResource() {
    override fun before() {
        server.start()
    }

    override fun after() {
        AppRun.reset()
        server.stop()
    }
}
