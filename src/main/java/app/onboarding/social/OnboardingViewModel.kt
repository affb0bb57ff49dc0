/*
 * Holds the repositories and session storage that the social login handlers reach by casting the
 * activity's view model. It adds no logic of its own.
 */
package app.onboarding.social

import app.base.BaseViewModel
import app.prefs.AppPrefs
import app.repository.onboarding.OnboardingRepository
import app.user.repository.UserRepository
import app.progress.IntercomUserHelper

class OnboardingViewModel(val onboardingRepository: OnboardingRepository, val intercomIntegration: IntercomUserHelper, val userRepository: UserRepository, val sessionStorage: AppPrefs) : BaseViewModel()
