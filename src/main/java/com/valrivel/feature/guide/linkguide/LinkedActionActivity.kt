package com.valrivel.feature.guide.linkguide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.base.BaseBindingActivity
import com.valrivel.base.replaceFragment
import com.valrivel.base.showFragment
import app.guide.model2.GuideGridItem
import app.guide.model.LinkedGuide
import app.places.data.PlaceAutocompleteResult
import app.places.data.PlaceDetailsResult
import com.valrivel.databinding.ActivityLinkedActionBinding
import com.valrivel.feature.guide.places.media.PlaceMediaPickerArgs
import app.guide.editmedia.PlaceMediaPickerFragment
import app.guide.editmedia.PlaceMediaPickerResult
import com.valrivel.feature.guide.products.EnterProductV2Activity
import app.guide.products.MediaInput
import app.guide.products.ProductFormAction
import com.valrivel.util.hideKeyboard
import com.valrivel.util.lazyValue
import com.valrivel.util.observe
import com.valrivel.util.withArgs
import kotlinx.coroutines.CoroutineExceptionHandler

class LinkedActionActivity : BaseBindingActivity<LinkedActionViewModel, ActivityLinkedActionBinding>(LinkedActionViewModel::class),
        SelectPlaceFragment.Listener, PlaceMediaPickerFragment.Listener {

    companion object {
        private const val REQUEST_LINK_GUIDE = 9931
        private const val REQUEST_LINK_PRODUCT = 9932
        private const val REQUEST_FORM_MEDIA = 9933

        const val EXTRA_RESULT_OUTPUT = "RESULT_LINKED_ACTION_OUTPUT"
        const val EXTRA_RESULT_POSITION = "RESULT_POSITION"
        /**
         * Used when ARG_POSITION is absent; the position is only echoed back in the result.
         */
        const val DEFAULT_INDEX = 0

        private const val TAG_LINKED_ACTIONS_MENU_FM = "FM_STATE_LINKED_ACTIONS"
    }

    private val linkedActionInput: LinkedActionInputParams by lazyValue {
        // Required. This is read on every onCreate, recreation included, so a missing extra always
        // crashes the screen.
        intent.getParcelableExtra<LinkedActionInputParams>("ARG_LINKED_ACTION_INPUT")
                ?: throw IllegalStateException("Must provide input")
    }
    private val position: Int by lazyValue {
        intent.getIntExtra("ARG_POSITION", DEFAULT_INDEX)
    }
    private val isStepCard: Boolean by lazyValue {
        intent.getBooleanExtra("ARG_IS_STEP_CARD", false)
    }
    private val storageDirName: String by lazyValue {
        // A missing extra becomes an empty string, which is still forwarded to the product screen.
        intent.getStringExtra("data1") ?: ""
    }

    override fun createViewBinding() = ActivityLinkedActionBinding.inflate(layoutInflater, baseBinding!!.root, false)

    override fun getLayoutId(): Int {
        return R.layout.activity_linked_action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val menuFragment = LinkedActionMenuFragment()
            menuFragment.withArgs(LinkedActionMenuArgs(isStepCard))
            // The back stack name is what onPlaceSelected and onMediaPicked hand back to the
            // fragment manager.
            showFragment(menuFragment, addToBackStack = true, backStackName = TAG_LINKED_ACTIONS_MENU_FM)
        }

        // Every state emission returns RESULT_OK with the state and the original position, then
        // finishes. The first emission therefore ends this screen.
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
        // The position is always -1 here. The last flag is true only for MediaInput.Create.
        observe(viewModel.actionEvents) { input ->
            EnterProductV2Activity.start(this@LinkedActionActivity,
                REQUEST_LINK_PRODUCT,
                input,
                -1,
                storageDirName,
                input is MediaInput.Create
            )
        }

        // initial link selection from the input extras
        val vm = viewModel
        // This seeding sits outside the savedInstanceState check, so it runs again whenever the
        // activity is recreated.
        val input = linkedActionInput
        vm.input = input
        val guide = input.guide
        if (guide != null) {
            vm.linkedGuide.m(guide)
            x.a.a.a.v0.m.u.h1(k3.i.b.f.B(vm), v2.a.q0.b, null, LinkedActionInputCoroutine(guide, null, vm), 2, null)
        }
        val product = input.product
        if (product != null) {
            vm.linkedProduct.m(product)
            vm.linkedProductImage.m(product.image)
        }
        val place = input.place
        if (place != null) {
            vm.placeLoading.m(Unit)
            val placeId = place.placeId
            vm.placeJob?.c(null)
            val handler = LinkedActionExceptionHandler(CoroutineExceptionHandler.Key, vm)
            vm.placeJob = x.a.a.a.v0.m.u.h1(k3.i.b.f.B(vm), handler, null, FetchLocationDetailsCoroutine(vm, placeId, null), 2, null)
        }
    }

    /**
     * Called when a place is picked in the [SelectPlaceFragment].
     */
    override fun onPlaceSelected(place: PlaceDetailsResult) {
        // A place without images skips the media picker and is set with null image URIs and
        // thumbnail.
        if (place.images.isEmpty()) {
            supportFragmentManager.B(supportFragmentManager.p(TAG_LINKED_ACTIONS_MENU_FM, -1, 0), false)
            viewModel.setPlace(place, null, null)
        } else {
            // A null address is sent as an empty string.
            val args = PlaceAutocompleteResult(place.googlePlacesId, place.name, place.address ?: "")
            val pickerFragment = PlaceMediaPickerFragment()
            pickerFragment.withArgs(PlaceMediaPickerArgs(args))
            pickerFragment.listener = this
            openFragment(pickerFragment)
        }
    }

    /**
     * Hides the keyboard before swapping in the fragment, so it doesn't stay over the new screen.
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
        supportFragmentManager.B(supportFragmentManager.p(TAG_LINKED_ACTIONS_MENU_FM, -1, 0), false)
        // send results out
        viewModel.setPlace(result.details, result.imageUris, result.thumbnail)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.K() > 1) {
                supportFragmentManager.a0()
            } else {
                viewModel.publishState()
            }
            // Returning true stops the default up navigation for home.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Non-OK results are dropped for every request code, and view model state is left
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            // user cancelled or not successful
            return
        }
        // An OK result without data is only logged.
        if (data == null) {
            timber.log.Timber.w("Failed to link action: result does not contain any data")
            return
        }

        when (requestCode) {
            REQUEST_LINK_GUIDE -> {
                val linkedGuideItem: GuideGridItem? = data.getParcelableExtra("data_1")
                // A missing item and an item without a guide both end in the failure snackbar.
                if (linkedGuideItem?.guide == null) {
                    Snackbar.make(binding!!.secondaryView, getString(R.string.linked_guide_failed), Snackbar.LENGTH_LONG).show()
                } else {
                    val vm = viewModel
                    val skinnyGuide = linkedGuideItem.guide
                    // Only id and title go into LinkedGuide. The cover and the full item are
                    // stored separately, and all three are set before refreshState.
                    vm.linkedGuide.m(LinkedGuide(skinnyGuide.id, skinnyGuide.title))
                    vm.linkedGuideCover.m(linkedGuideItem.cover)
                    vm.linkedGuideItem.m(linkedGuideItem)
                    vm.refreshState()
                }
            }
            REQUEST_LINK_PRODUCT -> {
                val productOutput: ProductFormAction? = data.getParcelableExtra("RESULT_PRODUCT_OUTPUT")
                // A missing output shows the failure snackbar. Unknown ProductFormAction types are
                // only logged.
                if (productOutput != null) {
                    val vm = viewModel
                    when (productOutput) {
                        is ProductFormAction.Added -> vm.setProduct(productOutput.product, true)
                        is ProductFormAction.Removed -> {
                            // Removed clears both the product and its image.
                            vm.linkedProduct.m(null)
                            vm.linkedProductImage.m(null)
                        }
                        is ProductFormAction.Updated -> vm.setProduct(productOutput.product, false)
                        else -> timber.log.Timber.w("Unsupported product output type")
                    }
                } else {
                    Snackbar.make(binding!!.secondaryView, getString(R.string.linked_product_failed), Snackbar.LENGTH_LONG).show()
                }
            }
            REQUEST_FORM_MEDIA -> {
                val item: MediaInput? = data.getParcelableExtra("data1")
                // A missing position defaults to 0. A missing item is ignored without feedback.
                val positionOfItem = data.getIntExtra("data2", 0)
                if (item != null) {
                    val intent = Intent(this, EnterProductV2Activity::class.java)
                    intent.putExtra("ARG_PRODUCT_INPUT", item)
                    intent.putExtra("ARG_POSITION", positionOfItem)
                    intent.putExtra("ARG_SHOW_LIBRARY", false)
                    intent.putExtra("data1", storageDirName)
                    // The product screen reopens with the library hidden, and its result comes
                    // back through the REQUEST_LINK_PRODUCT branch above.
                    startActivityForResult(intent, REQUEST_LINK_PRODUCT)
                }
            }
        }
    }
}
