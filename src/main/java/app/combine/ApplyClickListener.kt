/*
 * Writes the adapter's ordered steps into the card of the guide step chosen by the view model's
 * step index, restarts loading and then closes the screen.
 */
package app.combine

import android.view.View

class ApplyClickListener(private val fragment: CombineMediaFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = fragment.guideCreateViewModel
        val steps = fragment.mediaAdapter.orderedSteps
        val stepValue = viewModel.getStepValue(viewModel.stepIndex)
        viewModel.guide?.cards?.getOrNull(stepValue)?.card?.apply {
            mediaEntities.apply {
                clear()
                addAll(steps)
            }
            viewModel.restartLoad(false, observe = true)
        }
        // This runs even when no card matched the step.
        fragment.parentFragment?.childFragmentManager?.popBackStackImmediate()
    }
}
