/*
 * Drives GoogleLoginHelper through a Robolectric activity. startLogin begins loginWithGoogle,
 * which starts the sign-in intent for a result, and finish then feeds onActivityResult a
 * hand-built result carrying a GoogleSignInAccount or none. Each test awaits the Deferred and
 * checks whether its Data holds a GoogleUser built from the account, holds a ServiceException of
 * type GOOGLE_SIGN_IN_ERROR, or is still pending.
 */
package account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.app.AppCompatActivity
import app.login.google.GoogleLoginHelper
import app.network.model.GoogleUser
import app.prefs.Data
import app.prefs.ServiceException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailabilityLight
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Google: the sign-in result that comes back to the activity becomes the user or the error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleSignInRulesTest {

    private lateinit var activity: AppCompatActivity
    private val helper = GoogleLoginHelper()

    @Before
    fun setUp() {
        // Play services reads this manifest value before it builds the sign-in intent; the AARs'
        // manifests, which declare it, are not merged into this build's manifest.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putInt("com.google.android.gms.version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        helper.client = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN)
    }

    /**
     * Dispatchers.Unconfined runs loginWithGoogle on the test thread up to its first suspension,
     * so the sign-in intent has already been started when startLogin returns; that is what lets
     * the first test read it right away.
     */
    private fun startLogin(): Deferred<Data<GoogleUser>> =
        GlobalScope.async(Dispatchers.Unconfined) { helper.loginWithGoogle(activity, false) }

    private fun account(idToken: String?) = GoogleSignInAccount.zaa(
        "g-1", idToken, "ann@example.com", "Ann", "Ann", "Lee", Uri.parse("http://127.0.0.1/a.png"), 3600L, "obf", emptySet()
    )

    /**
     * 234 is the request code the helper starts the intent with, as the first test asserts; a null
     * account leaves the googleSignInAccount extra out of the intent.
     */
    private fun finish(result: Int, account: GoogleSignInAccount?) =
        helper.onActivityResult(234, result, Intent().apply { account?.let { putExtra("googleSignInAccount", it) } })

    @Test
    fun signedInAccountBecomesTheGoogleUser() {
        val login = startLogin()
        assertEquals(234, shadowOf(activity).nextStartedActivityForResult.requestCode)
        finish(Activity.RESULT_OK, account("id-token-1"))
        // withTimeout(5000) turns a login that never completes into a failed test instead of a
        // hung one.
        val user = runBlocking { withTimeout(5000) { login.await() } }.data!!
        // The account's id, display name, email, id token and photo uri land in GoogleUser in that
        // order, with the id token becoming accessToken.
        assertEquals(GoogleUser("g-1", "Ann", "ann@example.com", "id-token-1", "http://127.0.0.1/a.png"), user)
    }

    @Test
    fun accountWithoutTokenOrWithoutAccountIsAGoogleError() {
        // Each pass starts a fresh login, so the token-less account and the missing account are
        // judged separately.
        for (account in listOf(account(null), null)) {
            val login = startLogin()
            finish(Activity.RESULT_OK, account)
            val data = runBlocking { withTimeout(5000) { login.await() } }
            assertNull(data.data)
            assertEquals(ServiceException.ErrorType.GOOGLE_SIGN_IN_ERROR, (data.error as ServiceException).type)
        }
    }

    @Test
    fun cancelledOrOtherRequestLeavesTheLoginWaiting() {
        val login = startLogin()
        finish(Activity.RESULT_CANCELED, account("id-token-1"))
        helper.onActivityResult(99, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account("id-token-1")))
        // Neither the cancelled result nor request code 99 completed the Deferred; the later
        // id-token-2 result is the one the login returns.
        assertFalse(login.isCompleted)
        finish(Activity.RESULT_OK, account("id-token-2"))
        assertEquals("id-token-2", runBlocking { withTimeout(5000) { login.await() } }.data!!.accessToken)
    }
}
