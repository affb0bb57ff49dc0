package app.guide.linkedaction

import app.base.BaseViewModel
import app.prefs.AppPrefs

/**
 * Hands its AppPrefs store to the link-guide screen, which keeps the last tab in it.
 */
class SessionViewModel(val sessionStorage: AppPrefs) : BaseViewModel()
