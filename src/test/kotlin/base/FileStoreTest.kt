/*
 * Starts the replacement server, then checks which FileManager the app's Koin setup gives at the
 * default SDK and what FileManagerFactory builds once SDK_INT is lowered to P.
 */
package base

import android.os.Build
import app.di.FileManagerFactory
import app.files.FileManager
import app.files.MediaSaver
import app.files.MediaStoreFileManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import stubs.server.ReplacementServer
import support.AppRun

/** The app's FileManager: saved media go through MediaStore from Android 10 (API 29) on, into the public folders before. */
@RunWith(RobolectricTestRunner::class)
class FileStoreTest {

    private val server = ReplacementServer()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        // SDK_INT is a static field, so putting it back keeps the P value set in the test from
        // reaching whatever runs next in this process.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        AppRun.reset()
        server.stop()
    }

    @Test
    fun theStoreIsMediaStoreFromAndroid10AndThePublicFoldersBefore() {
        val koin = GlobalContext.get()
        // At the test's default SDK, Koin gives MediaStoreFileManager.
        assertTrue(koin.get<FileManager>() is MediaStoreFileManager)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        // The factory is called directly on the root scope, so it reads SDK_INT as P.
        assertTrue(FileManagerFactory(koin.getScope("-Root-"), parametersOf()) is MediaSaver)
    }
}
