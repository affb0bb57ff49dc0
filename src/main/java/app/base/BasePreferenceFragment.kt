package app.base

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/**
 * A preference screen read from getPreferencesXml; onPreferenceScreenReady runs once it is set.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    abstract fun getPreferencesXml(): Int

    open fun onPreferenceScreenReady() {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferencesXml(), rootKey)
        onPreferenceScreenReady()
    }
}
