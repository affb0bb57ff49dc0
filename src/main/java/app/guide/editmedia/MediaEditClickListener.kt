package app.guide.editmedia

import android.view.View
import app.edit.filter.FilterFragment
import app.effect.crop.CropFragment
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_edit_media.*

/**
 * The edit buttons of EditMediaFragment: 0 opens the crop editor and 1 the filter editor over the
 * preview (closing it, the back stack listener hides them again), 2 hands the edited media on.
 */
class MediaEditClickListener(private val action: Int, private val fragment: EditMediaFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0, 1 -> with(fragment) {
                viewModel.processing.value = true
                editControlsContainer.visibility = View.VISIBLE
                childFragmentContainer.visibility = View.VISIBLE
                childFragmentManager.beginTransaction()
                    .replace(R.id.childFragmentContainer, if (action == 0) CropFragment() else FilterFragment())
                    .addToBackStack(null)
                    .commit()
            }
            else -> fragment.viewModel.getMedia()?.let { fragment.viewModel.mediaState.value = it }
        }
    }
}
