/*
 * The two ways the onboarding preview moves on: by swipe or by tap.
 */
package app.shop.onboarding

enum class OnboardingMode {
    SwipeToNext,
    TapToNext
}
