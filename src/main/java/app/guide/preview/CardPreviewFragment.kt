/*
 * Shows one media card page of a guide preview and opens a product quick view in a child popup
 * when a product on it is tapped. Taps go through tapHandler to the view model, and the
 * productClick observer either closes an open popup or shows a new one. Every close path ends in
 * the same cleanup as onBackRequested. The step number badge is refreshed on creation and after
 * each playback update.
 */
package app.guide.preview

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.valrivel.model.ProductV2Instance
import app.guide.products.ProductArgsBuilder
import app.guide.products.ProductQuickViewFragment
import app.util.observe
import app.util.openUrl
import app.util.withArgs
import com.valrivel.android.R

class CardPreviewFragment : BasePreviewFragment(), ProductQuickViewFragment.QuickViewListener {
    override fun getLayoutId(): Int = R.layout.fragment_card_preview

    override fun getPreviewSizeListener(): (ProductV2Instance, Int,Int) -> Unit = tapHandler

    /**
     * Wraps the tap's x and y into a Point and tags it with this page's id so the click can be
     * matched back to this page.
     */
    private val tapHandler: (ProductV2Instance,Int,Int) -> Unit = {
        productV2Instance:ProductV2Instance,x:Int,y:Int->
        viewModel.onProductTextClick(previewData?.pageId, productV2Instance, Point(x, y))
    }

    override fun updatePlayback(transitionCompleted: Boolean) {
        super.updatePlayback(transitionCompleted)
        // Runs after the base update so the badge reflects the current previewData.
        updateStepNumber()
    }


    fun updateStepNumber() {
        previewData?.let { preview ->
            if (preview.currentStep != null) {
                // For example, currentStep 3 shows "3", while null hides the badge.
                mediaCardView?.setStepNumber(preview.currentStep.toString())
            } else {
                mediaCardView?.hideStepNumber()
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the badge once before any playback update arrives.
        updateStepNumber()

        observe(viewModel.productClick) { data ->

            // A product tap on this page closes an open popup or opens the quick view
            if (data.pageId == previewData?.pageId) {
                // An open popup is looked up by the same string passed as stackName when it is
                // shown, so a second tap closes it instead of stacking another.
                childFragmentManager.findFragmentByTag("TAG_POPUP_FRAGMENT")?.let { fragment ->
                    childFragmentManager.beginTransaction().apply {
                        remove(fragment)
                        commit()
                    }
                    mediaCardView?.hideTouchInterceptor()
                    mediaCardView?.findViewById<FrameLayout>(R.id.popupLayout)?.visibility = View.GONE
                    viewModel.postPauseEvent(false)
                } ?: let {
                    // The popup's close callback goes through onBackRequested, so it does the same
                    // cleanup as a back press.
                    mediaCardView?.showPopup(data.position) {
                        onBackRequested()
                    }
                    ProductQuickViewFragment().apply {
                        withArgs(ProductArgsBuilder(data.product))
                        this@CardPreviewFragment.requireHostActivity().showFragmentWithOptions(
                                this,
                                backStack = false,
                                fragmentManager = this@CardPreviewFragment.childFragmentManager,
                                id = R.id.popupContainer,
                                stackName = "TAG_POPUP_FRAGMENT"
                        )
                        // The listener is set on the new fragment, so onProductSelected is called
                        // back on this fragment.
                        listener = this@CardPreviewFragment
                    }
                }
            }
        }
    }

    /**
     * With no popup present, the removal is skipped, but the interceptor and popup layout are
     * still hidden and postPauseEvent(false) still runs.
     */
    override fun onBackRequested() {
        mediaCardView?.hideTouchInterceptor()
        childFragmentManager.findFragmentByTag("TAG_POPUP_FRAGMENT")?.let { fragment ->
            childFragmentManager.beginTransaction().apply {
                remove(fragment)
                commit()
            }

        }
        mediaCardView?.findViewById<FrameLayout>(R.id.popupLayout)?.visibility = View.GONE
        viewModel.postPauseEvent(false)
    }

    override fun onProductSelected(url: String) {
        // Opens the product link, then closes the popup through the usual cleanup.
        context?.openUrl(url, true)
        onBackRequested()
    }
}
