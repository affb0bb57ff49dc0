/*
 * Turns an incoming link into the screens to open, then closes itself. On first launch it asks the
 * injected DeepLinkRouter for activity intents built from the intent's data URI and its
 * "from_push" flag. If none come back, it falls back to home or onboarding depending on a stored
 * user id. A later intent delivered to the running instance is resolved the same way.
 */
package com.valrivel.feature.deeplink

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.deeplink.DeepLinkRouter
import com.valrivel.feature.home.HomeActivity
import com.valrivel.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class DeepLinkRouterActivity : Activity() {

  private val routerLazy: DeepLinkRouter by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val router = getRouter()
    val intents = router.resolveIntents(
      context = this,
      uri = this.intent.data,
      fromPush = this.intent.getBooleanExtra("from_push", false)
    )

    val pushClickData: Bundle? = this.intent.getBundleExtra("data1")

    // The push tracking runs on the IO dispatcher in the router's own scope, so it is not tied to
    // this activity, which finishes at once. It runs whether or not a route was found.
    router.viewModelScope.launch(Dispatchers.IO) {
      router.pushClickTrackingJob(pushClickData)
    }

    if (intents != null) {
      startActivities(intents)
    } else {
      // A non-null user id is taken to mean a signed-in session.
      if (router.sessionStorage.userUuid() != null) {
        startActivity(
          Intent(this, HomeActivity::class.java)
        )
      } else {
        startActivity(
          Intent(this, OnboardingActivity::class.java)
        )
      }
    }

    // The URI is cleared before finishing so the same link is not handled again from this intent.
    this.intent.data = null
    finish()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)

    val router = getRouter()

    val fromPush = intent?.getBooleanExtra("from_push", false) ?: false

    val intents = router.resolveIntents(
      context = this,
      uri = intent?.data,
      fromPush = fromPush

    )
    // Unlike onCreate, this has no home or onboarding fallback: when nothing resolves, nothing is
    // started and finish is not called.
    if (intents != null) {
      startActivities(intents)
      intent?.data = null
      finish()
    }
  }

  private fun getRouter(): DeepLinkRouter = routerLazy
}
