package app.base

import android.os.Bundle
import androidx.annotation.XmlRes
import androidx.preference.PreferenceFragmentCompat

/**
 * A settings screen built from one preferences xml; onPreferenceScreenReady runs once the
 * preferences are in place.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    @XmlRes
    abstract fun getPreferencesXml(): Int

    abstract fun onPreferenceScreenReady()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferencesXml(), rootKey)
        onPreferenceScreenReady()
    }
}
