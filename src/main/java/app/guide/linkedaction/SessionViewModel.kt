package app.guide.linkedaction

import app.base.BaseViewModel
import app.prefs.AppPrefs

/**
 * Keeps the AppPrefs store private and adds no public members.
 */
class SessionViewModel(private val sessionStorage: AppPrefs) : BaseViewModel()
