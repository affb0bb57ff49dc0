/*
 * Runs the simple crop tool for one media item, whose id is read from "data_1". Close, apply and
 * back send that id on the crop view model's events; close and apply then pop the top entry of the
 * parent's child back stack. Reset sends the id but keeps the tool open.
 */
package app.effect.crop

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseViewModelFragment
import app.util.setDebouncedClickListener
import com.valrivel.android.R

class CropFragment : BaseViewModelFragment<CropViewModel>(CropViewModel::class) {

    private val mediaId by lazy {
        (arguments ?: throw IllegalStateException("Must include media id in arguments")).getLong("data_1")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_crop_simple
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            viewModel.closeEvent.setValue(mediaId)
            parentFragment?.childFragmentManager?.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.apply).setOnClickListener {
            viewModel.applyEvent.setValue(mediaId)
            parentFragment?.childFragmentManager?.popBackStack()
        }
        requireView().findViewById<AppCompatButton>(R.id.resetButton)
            .setDebouncedClickListener {
                viewModel.resetEvent.setValue(mediaId)
            }
    }

    override fun onBackPressed(): Boolean {
        // Back sends the same close event as the close button before the base handling.
        viewModel.closeEvent.setValue(mediaId)
        return super.onBackPressed()
    }
}
