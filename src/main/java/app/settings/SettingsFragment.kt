/*
 * Shows the general settings screen and wires up its version, logout and delete-account entries.
 * Logout and confirmed deletion both go through SettingsViewModel. The fragment observes the view
 * model's logoutState to restart onboarding in a fresh task. The host activity must implement
 * ActivityHost so the toolbar can be set up, and each resume reports the settings screen to
 * analytics.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.preference.Preference
import app.analytics.screen.ScreenSender
import app.analytics.screen.screens.SettingsScreen
import app.base.ActivityHost
import app.base.BasePreferenceFragment
import app.base.IndicatorType
import app.base.setupToolbar
import app.dialog.DangerConfirmDialog
import app.dialog.EmptyAction
import app.util.getColor
import app.util.observe
import com.valrivel.android.R
import com.valrivel.feature.onboarding.OnboardingActivity
import org.koin.android.ext.android.inject

class SettingsFragment : BasePreferenceFragment() {

    //region helper view model fields

    private val viewModel by inject<SettingsViewModel>()

    /**
     * Both dependencies are injected lazily by Koin, so neither is resolved until a callback first
     * touches it.
     */
    private val analytics by inject<ScreenSender>()

    //endregion

    //region onBind
    override fun onPreferenceScreenReady() {

    }

    override fun getPreferencesXml() = R.xml.settings_general

    //endregion

    //region override

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Each lookup below is null-safe, so a key absent from the preference resource leaves that
        // entry unconfigured instead of crashing.
        findPreference<Preference>("version")?.summary = "1.0.93 (1406)"
        findPreference<Preference>("logout")?.apply {
            val text = SpannableString(this.title)
            // Wraps a copy of the current title and colours its whole length, from 0 to
            // text.length, with the accent colour; the title is reassigned because the span lives
            // only on the copy.
            text.setSpan(ForegroundColorSpan(getColor(R.color.colorAccent)), 0, text.length, 0)

            title = text
            // Returning true marks the click as handled; the logout result arrives later through
            // logoutState, not from this call.
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.logout()
                true
            }
        }
        findPreference<Preference>("delete")?.apply {
            val text = SpannableString(this.title)
            text.setSpan(ForegroundColorSpan(getColor(R.color.text_red)), 0, text.length, 0)

            title = text
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The first callback starts account deletion and observes it with a no-op handler,
                // the second dismisses the dialog, and the third slot gets EmptyAction; a
                // successful deletion triggers logout in the view model, which reaches the
                // logoutState observer below.
                val dialog = DangerConfirmDialog(
                    { observe(viewModel.deleteAccount(), EmptyEventHandler) },
                    DismissDialogAction,
                    EmptyAction
                )
                // Passes string resource ids, not resolved strings, under these keys.
                dialog.arguments = Bundle().apply {
                    putInt("description", R.string.are_you_sure_you_want_to_delete_account)
                    putInt("primary_button_title", R.string.delete)
                    putInt("secondary_button_title", R.string.cancel)
                }
                dialog.show(parentFragmentManager, "dialog")
                true
            }
            setDefaultValue("1.0.93 (1406)")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after a logout or a successful deletion; CLEAR_TASK combined with NEW_TASK clears
        // the existing task, so back navigation cannot return to the signed-out screens.
        observe(viewModel.logoutState) {
            startActivity(
                Intent(
                    requireContext(),
                    OnboardingActivity::class.java
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            return@observe
        }
        setDivider(resources.getDrawable(R.drawable.divider))
    }

    override fun onResume() {
        super.onResume()
        // This is sent on every resume, so coming back from another screen reports the settings
        // view again.
        analytics.send(SettingsScreen)
    }

    override fun onViewCreated(view :View, savedInstanceState :Bundle?) {
        // Fails fast with IllegalStateException when the host is not an ActivityHost; otherwise it
        // shows a back indicator and the settings title.
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityHost)?.setupToolbar(IndicatorType.BACK, getString(R.string.settings_title), null, false)
            ?: throw IllegalStateException("No activity in this fragment, can't finish")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion

}
