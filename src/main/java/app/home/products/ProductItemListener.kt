/*
 * Starts the preview screen with the clicked item's id and an empty trigger place; requireActivity
 * throws if the fragment is not attached to an activity.
 */
package app.home.products

import app.guide.model2.ProductFeaturingGuide
import app.guide.products.TaggedInAdapter
import app.impression.model.TriggerPlace
import com.valrivel.feature.guide.view.ValrivelPreviewActivity

/**
 * Opens the preview screen for the clicked item
 * */
class ProductItemListener(val fragment: ProductFormFragment<*>) : TaggedInAdapter.ItemClickListener {
	override fun onItemClick(item: ProductFeaturingGuide) {
		val context = fragment.requireActivity()
		val id = item.id
		ValrivelPreviewActivity.start(context, id, TriggerPlace.NoPlace.EMPTY)
	}
}
