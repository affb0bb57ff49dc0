/*
 * Shows the welcome screen: a muted, looping background video with entry points for signing in or
 * signing up. Sign-in opens a bottom sheet offering email, Facebook or Google. The social choices
 * go through the injected login helpers, whose results come back through onActivityResult and are
 * forwarded to them. Failures reach handleError, which shows a retry dialog for SDK errors and
 * sends a third-party login for a non-existing user to signup. The player is set up in onCreate,
 * paused in onPause, resumed in onResume and released in onDestroy, where the login callbacks are
 * also detached.
 */
package com.valrivel.feature.onboarding

import android.content.Intent
import android.os.Bundle

import app.base.BaseViewModelActivity
import app.analytics.screen.screens.WelcomeScreen
import app.util.inflate
import app.util.onClick
import app.prefs.ServiceException
import app.data.repository.facebook.FacebookLoginHelper
import app.login.google.GoogleLoginHelper
import app.media.player.MediaPlayer
import app.dialog.GenericDialog
import app.onboarding.social.OnboardingViewModel
import app.onboarding.social.doLogin

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.valrivel.android.R
import com.valrivel.feature.onboarding.auth.AuthActivity
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity

import kotlinx.android.synthetic.main.activity_onboarding.*

import org.koin.android.ext.android.inject

import timber.log.Timber

class OnboardingActivity : BaseViewModelActivity<OnboardingViewModel>(OnboardingViewModel::class) {
    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * The player is injected, but this activity owns its lifecycle: onCreate sets it up and
     * onDestroy releases it.
     */
    private val videoPlayer: MediaPlayer by inject()
    val facebookLoginHelper: FacebookLoginHelper by inject()
    val googleSignInHelper: GoogleLoginHelper by inject()

    /**
     * This email goes to SignupFieldsActivity as "data1" when a third-party login reports a
     * non-existing user. If nothing has set it, null is sent.
     */
    var pendingEmail: String? = null

    override fun initScreen() {
        trackScreen(WelcomeScreen())
    }

    /**
     * Only a ServiceException of one of three types is handled here. Any other type, or any other
     * Throwable, falls through to the base handler.
     */
    override fun handleError(e: Throwable) {
        if (e is ServiceException) when (e.type) {
            ServiceException.ErrorType.FACEBOOK_ERROR -> {
                // The exception is wrapped in the Facebook helper's type before logging. The user
                // then gets a dialog with a try-again action.
                Timber.e(FacebookLoginHelper.WrappedLoginException(e), "Facebook SDK authentication failed")
                showDialog(GenericDialog.create(R.string.signup_facebook_error_title, R.string.signup_facebook_error_description, R.string.try_again))
            }
            ServiceException.ErrorType.GOOGLE_SIGN_IN_ERROR -> {
                Timber.e(GoogleLoginHelper.GoogleSignInException(e), "Google SDK authentication failed")
                showDialog(GenericDialog.create(R.string.signup_google_error_title, R.string.signup_google_error_description, R.string.try_again))
            }
            // Instead of showing an error, this case routes the user to signup and carries over
            // pendingEmail.
            ServiceException.ErrorType.THIRD_PARTY_LOGIN_NON_EXISTING_USER -> {
                val email = pendingEmail
                startActivity(Intent(this, SignupFieldsActivity::class.java).apply {
                    putExtra("data1", email)
                })
            }
            else -> super.handleError(e)
        } else super.handleError(e)
    }

    /**
     * Every result is forwarded to both the Facebook callback manager and the Google helper before
     * the base class sees it. This is how social logins started from the bottom sheet complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data)
        googleSignInHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        signin_button.onClick {
            // Each tap builds a fresh dialog and inflates a new view. Theme 0 leaves the dialog on
            // its default theme.
            val dialog = BottomSheetDialog(this@OnboardingActivity, 0)
            val view = inflate(this@OnboardingActivity, R.layout.fragment_sign_up_method)
            // Each option dismisses the sheet first, then starts its own login flow.
            view.findViewById<MaterialButton>(R.id.btnEmail).onClick { dialog.dismiss(); startActivity(Intent(this@OnboardingActivity, AuthActivity::class.java)) }
            view.findViewById<MaterialButton>(R.id.btnFacebook).onClick { dialog.dismiss(); facebookLoginHelper.doLogin(this@OnboardingActivity) }
            view.findViewById<MaterialButton>(R.id.btnGoogle).onClick { dialog.dismiss(); googleSignInHelper.doLogin(this@OnboardingActivity) }
            dialog.setContentView(view)
            dialog.show()
        }
        signup_button.onClick {
            startActivity(Intent(this@OnboardingActivity, SignupFieldsActivity::class.java).apply {
                // Uses the same "data1" key as the third-party path, but with an explicit null, so
                // signup starts with no email.
                putExtra("data1", null as String?)
            })
        }

        // Muted, looping background video
        videoPlayer.initPlayers()
        // A volume of 0 mutes the video, and REPEAT_MODE_ONE below loops the single item.
        videoPlayer.primaryPlayer?.volume = 0f
        videoPlayer.primaryPlayer?.setVideoTextureView(video)
        videoPlayer.primaryPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        val context = videoPlayer.appContext
        // Builds the source from the bundled raw resource authvideo, read through a data source
        // factory created on the player's app context.
        val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name))))
            .createMediaSource(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.authvideo)))
        videoPlayer.primaryPlayer?.setMediaSource(mediaSource)
        videoPlayer.primaryPlayer?.prepare()
        // Playback begins once prepare has finished loading the source.
        videoPlayer.primaryPlayer?.playWhenReady = true

        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // The Google client is requested with an ID token and email. It is assigned when the
        // screen is created, before the Google button can be tapped.
        googleSignInHelper.client = GoogleSignIn.getClient(this, signInOptions)
    }

    override fun onDestroy() {
        // Detaches this activity's login callbacks from the helpers, then frees the player before
        // the base teardown.
        facebookLoginHelper.loginManager.unregisterCallback(facebookLoginHelper.callbackManager)
        googleSignInHelper.listener = null
        videoPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pausePlayers()
    }

    override fun onResume() {
        super.onResume()
        // Only playWhenReady is flipped here. The player was already prepared in onCreate and
        // merely paused in onPause.
        videoPlayer.primaryPlayer?.playWhenReady = true
    }

    /**
     * This layout supplies the synthetic views signin_button, signup_button and video used in
     * onCreate.
     */
    override fun getLayoutRes() = R.layout.activity_onboarding
}
