/*
 * Styles the preview screen on each call. Then, unless a stored boolean preference is already
 * true, it resets the rate-dialog flag, edits session storage with FirstValrivelViewEditor and
 * opens the onboarding screen for a result with a fade-in.
 */
package app.guide.preview

import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.prefs.FirstValrivelViewEditor
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import com.valrivel.feature.guide.view.onboarding.PreviewOnboardingActivity

internal class FirstRunHandler(
    private val viewModel: ValrivelPreviewViewModel, private val activity: ValrivelPreviewActivity
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        // These run before the preference check, so the backgrounds are applied on every call; the
        // !! throws if either view is missing from the layout.
        activity.findViewById<LinearLayout>(R.id.container)!!
            .setBackgroundResource(R.drawable.background_preview)
        activity.findViewById<ViewPager2>(R.id.topLevelViewPager)!!
            .setBackgroundColor(Color.BLACK)

        if (viewModel.sessionStorage.preferences.getBoolean("FIRST_JUMPROUPE_VIEW", false)) return

        viewModel.rateDialogShown.value = false
        viewModel.sessionStorage.edit(FirstValrivelViewEditor)

        activity.startActivityForResult(
            Intent(activity, PreviewOnboardingActivity::class.java), 1
        )
        activity.overridePendingTransition(R.anim.fade_in, 0)
    }
}
