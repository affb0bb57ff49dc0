/*
 * Lets the user pick what an item links to (a guide, a product or a place) and returns that choice
 * to the caller for a given position. A menu fragment starts the flow. View model event streams
 * then open LinkGuideActivity, EnterProductV2Activity or place fragments. Their results come back
 * through onActivityResult or the two listener callbacks and are written into
 * LinkedActionViewModel. Any value on viewModel.state is the final answer: it is returned with the
 * position and the activity finishes.
 */
package com.valrivel.feature.guide.linkguide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import app.base.BaseBindingActivity
import app.guide.model2.GuideGridItem
import app.guide.model.LinkedGuide
import app.places.data.PlaceAutocompleteResult
import app.places.data.PlaceDetailsResult
import androidx.lifecycle.viewModelScope
import app.ui.binding.LinkedActionBinding
import app.guide.editmedia.ResultBundleWriter
import app.guide.linkedaction.BooleanArgumentSetter
import app.guide.linkedaction.LinkedActionExceptionHandler
import app.guide.linkedaction.LinkedActionInputParams
import app.guide.linkedaction.LinkedActionMenuFragment
import app.guide.linkedaction.LinkedActionViewModel
import app.guide.linkedaction.SelectPlaceFragment
import app.guide.linkedaction.fetchLocationDetails
import app.guide.linkedaction.linkedActionInput
import app.guide.editmedia.PlaceMediaPickerFragment
import app.guide.editmedia.PlaceMediaPickerResult
import com.valrivel.feature.guide.products.EnterProductV2Activity
import app.guide.products.MediaInput
import app.guide.products.ProductFormAction
import app.util.hideKeyboard
import app.util.unsafeLazy as lazyValue
import app.util.observe
import app.util.withArgs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkedActionActivity : BaseBindingActivity<LinkedActionViewModel, LinkedActionBinding>(LinkedActionViewModel::class),
        SelectPlaceFragment.Listener, PlaceMediaPickerFragment.Listener {

    companion object {
        /**
         * Request codes tell the sub-activity results apart in onActivityResult.
         * REQUEST_LINK_PRODUCT serves both the direct product launch and the relaunch from the
         * REQUEST_FORM_MEDIA branch.
         */
        private const val REQUEST_LINK_GUIDE = 9931
        private const val REQUEST_LINK_PRODUCT = 9932
        private const val REQUEST_FORM_MEDIA = 9933

        /**
         * Result keys the caller reads from the returned intent. DEFAULT_INDEX is the position
         * used when ARG_POSITION is absent, so the result then reports 0.
         */
        const val EXTRA_RESULT_OUTPUT = "RESULT_LINKED_ACTION_OUTPUT"
        const val EXTRA_RESULT_POSITION = "RESULT_POSITION"
        const val DEFAULT_INDEX = 0

        /**
         * Back stack name of the menu entry. popBackStackImmediate with flags 0 pops every entry
         * above it but keeps the menu itself, which is how place selection returns to the menu.
         */
        private const val TAG_LINKED_ACTIONS_MENU_FM = "FM_STATE_LINKED_ACTIONS"
    }

    /**
     * Throws on first access if the extra is missing. It is first read in onCreate outside the
     * saved-state check, so this runs on every creation.
     */
    private val linkedActionInput: LinkedActionInputParams by lazyValue {
        intent.getParcelableExtra<LinkedActionInputParams>("ARG_LINKED_ACTION_INPUT")
                ?: throw IllegalStateException("Must provide input")
    }
    /**
     * Not used to choose anything here; it is only echoed back so the caller can tell which item
     * the result belongs to.
     */
    private val position: Int by lazyValue {
        intent.getIntExtra("ARG_POSITION", DEFAULT_INDEX)
    }
    private val isStepCard: Boolean by lazyValue {
        intent.getBooleanExtra("ARG_IS_STEP_CARD", false)
    }
    /**
     * Empty when the extra is absent. It is forwarded as data1 to EnterProductV2Activity on both
     * launch paths.
     */
    private val storageDirName: String by lazyValue {
        intent.getStringExtra("data1") ?: ""
    }

    override fun createViewBinding() = LinkedActionBinding.inflate(layoutInflater, baseBinding.root as android.view.ViewGroup, false)

    override fun getLayoutRes(): Int {
        return R.layout.activity_linked_action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu is added only on first creation, since the fragment manager restores it
        // otherwise. It goes on the back stack under TAG_LINKED_ACTIONS_MENU_FM so later pops can
        // target it.
        if (savedInstanceState == null) {
            val menuFragment = LinkedActionMenuFragment()
            menuFragment.withArgs(BooleanArgumentSetter(isStepCard))
            showFragmentWithOptions(menuFragment, backStack = true, stackName = TAG_LINKED_ACTIONS_MENU_FM)
        }

        // Emitting state ends the flow: the activity finishes with RESULT_OK, carrying the state
        // and the original position.
        observe(viewModel.state) {
            val data = Intent().apply {
                putExtra(EXTRA_RESULT_OUTPUT, it)
                putExtra(EXTRA_RESULT_POSITION, position)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        observe(viewModel.openEvents) {
            startActivityForResult(Intent(this, LinkGuideActivity::class.java), REQUEST_LINK_GUIDE)
        }
        observe(viewModel.closeEvents) {
            openFragment(SelectPlaceFragment().apply { listener = this@LinkedActionActivity })
        }
        // The position is always -1 here. The last flag is true only for MediaInput.AddToCard, which
        // starts from the library.
        observe(viewModel.actionEvents) { input ->
            EnterProductV2Activity.start(this@LinkedActionActivity,
                REQUEST_LINK_PRODUCT,
                input,
                -1,
                storageDirName,
                input is MediaInput.AddToCard
            )
        }

        // initial link selection from the input extras
        val vm = viewModel
        // Seed the view model from the input. Each non-null link kind is handled on its own, so an
        // input with several links sets all of them.
        val input = linkedActionInput
        vm.linkSelection = input
        val guide = input.linkedGuide
        if (guide != null) {
            vm.linkedGuideData.value = guide
            // Runs on the IO dispatcher in viewModelScope, so it continues across activity
            // recreation and stops when the view model is cleared.
            vm.viewModelScope.launch(Dispatchers.IO) { linkedActionInput(guide, vm) }
        }
        val product = input.linkedProduct
        if (product != null) {
            vm.linkedItem.value = product
            vm.loadedData.value = product.image
        }
        val place = input.linkedPlace
        if (place != null) {
            vm.refreshEvents.value = Unit
            val placeId = place.googlePlaceId
            // Any earlier place-details fetch is cancelled first, so only one job writes to the
            // view model. Failures of the new job go to LinkedActionExceptionHandler.
            vm.placeDetailsJob?.cancel()
            val handler = LinkedActionExceptionHandler(vm, CoroutineExceptionHandler.Key)
            vm.placeDetailsJob = vm.viewModelScope.launch(handler) { fetchLocationDetails(this, vm, placeId) }
        }
    }

    /**
     * Called when a place is picked in the [SelectPlaceFragment].
     */
    override fun onPlaceSelected(place: PlaceDetailsResult) {
        // A place without images skips the media picker: the stack is popped back to the menu and
        // the place is set with null image URIs and thumbnail. Otherwise the picker gets the place
        // id, name and address, with a null address sent as an empty string.
        if (place.images.isEmpty()) {
            supportFragmentManager.popBackStackImmediate(TAG_LINKED_ACTIONS_MENU_FM, 0)
            viewModel.setPlace(place, null, null)
        } else {
            val args = PlaceAutocompleteResult(place.googlePlacesId, place.name, place.address ?: "")
            val pickerFragment = PlaceMediaPickerFragment()
            pickerFragment.withArgs(ResultBundleWriter(args))
            pickerFragment.listener = this
            openFragment(pickerFragment)
        }
    }

    /**
     * Hides the keyboard before swapping the fragment in fragmentContainer. Used for both the
     * place list and the media picker.
     */
    fun openFragment(fragment: Fragment) {
        hideKeyboard()
        replaceFragment(fragment, R.id.fragmentContainer)
    }

    /**
     * After the user selects an image from the [PlaceMediaPickerFragment] it will send the result back here.
     */
    override fun onMediaPicked(result: PlaceMediaPickerResult) {
        // clear back stack
        supportFragmentManager.popBackStackImmediate(TAG_LINKED_ACTIONS_MENU_FM, 0)
        // send results out
        viewModel.setPlace(result.details, result.imageUris, result.thumbnail)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // With more than one entry, for example the menu plus SelectPlaceFragment, home pops
            // one screen. With only the menu left, it calls publishState instead.
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                viewModel.publishState()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed sub-activities change nothing, and a successful result without data
        // is only logged.
        if (resultCode != Activity.RESULT_OK) {
            // user cancelled or not successful
            return
        }
        if (data == null) {
            timber.log.Timber.w("Failed to link action: result does not contain any data")
            return
        }

        when (requestCode) {
            REQUEST_LINK_GUIDE -> {
                // A guide result without a guide shows an error snackbar. Otherwise the guide id
                // and title, the cover thumbnail and the whole grid item are stored before
                // publishIfReady is called.
                val linkedGuideItem: GuideGridItem? = data.getParcelableExtra("data_1")
                if (linkedGuideItem?.guide == null) {
                    Snackbar.make(viewBinding!!.content, getString(R.string.linked_guide_failed), Snackbar.LENGTH_LONG).show()
                } else {
                    val vm = viewModel
                    val skinnyGuide = linkedGuideItem.guide
                    vm.linkedGuideData.value = LinkedGuide(skinnyGuide.id, skinnyGuide.title)
                    vm.detailsData.value = linkedGuideItem.coverThumbnail
                    vm.extraData.value = linkedGuideItem
                    vm.publishIfReady()
                }
            }
            REQUEST_LINK_PRODUCT -> {
                val productOutput: ProductFormAction? = data.getParcelableExtra("RESULT_PRODUCT_OUTPUT")
                if (productOutput != null) {
                    val vm = viewModel
                    // AddToCard and UpdateInstance both go to onLinkedProduct and differ only in
                    // the flag, which is true for AddToCard. DeleteInstance clears the linked
                    // product and its image, and other types are only logged.
                    when (productOutput) {
                        is ProductFormAction.AddToCard -> vm.onLinkedProduct(productOutput.productInstance, true)
                        is ProductFormAction.DeleteInstance -> {
                            vm.linkedItem.value = null
                            vm.loadedData.value = null
                        }
                        is ProductFormAction.UpdateInstance -> vm.onLinkedProduct(productOutput.productInstance, false)
                        else -> timber.log.Timber.w("Unsupported product output type")
                    }
                } else {
                    Snackbar.make(viewBinding!!.content, getString(R.string.linked_product_failed), Snackbar.LENGTH_LONG).show()
                }
            }
            REQUEST_FORM_MEDIA -> {
                // A media result reopens the product form with the item, its position (0 when
                // data2 is absent) and ARG_SHOW_LIBRARY false. Its result returns under
                // REQUEST_LINK_PRODUCT, so the branch above handles it; a null item is ignored.
                val item: MediaInput? = data.getParcelableExtra("data1")
                val positionOfItem = data.getIntExtra("data2", 0)
                if (item != null) {
                    val intent = Intent(this, EnterProductV2Activity::class.java)
                    intent.putExtra("ARG_PRODUCT_INPUT", item)
                    intent.putExtra("ARG_POSITION", positionOfItem)
                    intent.putExtra("ARG_SHOW_LIBRARY", false)
                    intent.putExtra("data1", storageDirName)
                    startActivityForResult(intent, REQUEST_LINK_PRODUCT)
                }
            }
        }
    }
}
