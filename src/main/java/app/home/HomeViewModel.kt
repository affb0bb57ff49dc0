/*
 * Home screen view model that exposes integrations and the rate tracker for the home actions to
 * use, and listens for the remote welcome message. It registers itself as listener on creation and
 * unregisters after posting a message or when cleared. The one-shot LiveData carry events to the
 * screen: messageEvent carries the welcome URL, and unitEvent has no poster in this class.
 */
package app.home

import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.config.remote.WelcomeMessageConfig
import app.config.remote.WelcomeMessageListener
import app.progress.Placeholder as CrashlyticsIntegration
import app.progress.IntercomUserHelper
import app.rate.prompt.RatePromptPolicy
import app.user.repository.UserRepository

class HomeViewModel(
    val crashlyticsIntegration: CrashlyticsIntegration,
    val intercomIntegration: IntercomUserHelper,
    val rateDialogTracker: RatePromptPolicy,
    private val userRepository: UserRepository,
    private val generalRemoteConfig: WelcomeMessageConfig
) : BaseViewModel(), WelcomeMessageListener {
    val unitEvent = SingleEventLiveData<Unit>()
    val messageEvent = SingleEventLiveData<String>()

    init {
        generalRemoteConfig.setListener(this)
    }

    override fun onWelcomeMessage(message: WelcomeMessageConfig.WelcomeMessage, showMessage: Boolean) {
        val url = message.url
        // A message is posted only when it is flagged for showing and its URL has non-whitespace
        // text; a url of " " is dropped and the listener stays registered for later callbacks.
        if (showMessage && !(url == null || url.isBlank())) {
            messageEvent.postValue(url)
            // Unregistering after the first delivered message keeps the same message from being
            // posted again.
            generalRemoteConfig.setListener(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the listener so the config no longer refers to a cleared model.
        generalRemoteConfig.setListener(null)
    }
}
