package app.core.presentation.onboarding.signup

/**
 * A field check answers with no body: nothing is stored, FieldCheckObserver moves on.
 */
object FieldCheckResultHandler : (Void?) -> Unit {
  override fun invoke(ignored: Void?) {}
}
