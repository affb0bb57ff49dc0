/*
 * A Robolectric test that builds a fresh AppPrefs for every read and write. A value read back
 * therefore comes from the Application's stored preferences, not from an object still in memory.
 * It checks that the user, including its topTags list, and the token survive into new instances.
 * It also checks that clearing the token leaves userUuid in place.
 */
package data

import android.app.Application
import app.prefs.AppPrefs
import com.google.gson.Gson
import com.valrivel.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The signed-in user and the auth token outlive the AppPrefs that stored them; the launcher routes on userUuid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPrefsTest {
    private fun prefs() = AppPrefs(RuntimeEnvironment.getApplication(), Gson())

    @Test
    fun userAndTokenAreStoredAndTokenCanBeCleared() {
        // On a fresh Application, the user, userUuid and token all start out null.
        assertNull(prefs().getUser())
        assertNull(prefs().userUuid())
        assertNull(prefs().getAuthToken())

        val user = User().apply { id = "u1"; username = "ana"; name = "Ana"; topTags = listOf("diy") }
        prefs().saveUser(user)
        prefs().saveToken("t-1")

        val again = prefs()
        assertEquals(user, again.getUser())
        assertEquals(listOf("diy"), again.getUser()!!.topTags)
        // userUuid returns the saved user's id, "u1".
        assertEquals("u1", again.userUuid())
        assertEquals("t-1", again.getAuthToken())

        // Passing null to saveToken clears the token.
        again.saveToken(null)
        assertNull(prefs().getAuthToken())
        // The user is kept after the token is cleared, so userUuid still returns "u1".
        assertEquals("u1", prefs().userUuid())
    }
}
