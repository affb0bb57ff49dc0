/*
 * Receives a Google sign-in outcome: an account, possibly null, or a failure.
 */
package app.login.google

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

interface GoogleSignInCallback {
  fun onSuccess(account : GoogleSignInAccount?)
  fun onError(t : Throwable)
}
