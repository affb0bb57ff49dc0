/*
 * Hosts product entry for one card position. createIntent and start pack the media input,
 * position, library flag and storage directory name as extras. On first creation, onCreate shows
 * either the product library or the product form. A library pick, the view model's navigation
 * event, or a result from ProductAddActivity either shows the form or reaches finishWithResult.
 * finishWithResult returns the form action and the position with RESULT_OK.
 */
package com.valrivel.feature.guide.products

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.showFragmentWithOptions
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.ProductV2Instance
import app.guide.products.EnterProductViewModel
import app.guide.products.MediaInput
import app.guide.products.ProductFormAction
import app.guide.products.ProductFormFragment
import app.guide.products.ProductLibraryFragment
import app.home.products.ProductMediaActivity
import app.util.observe
import app.util.unsafeLazy
import com.valrivel.android.R

class EnterProductV2Activity() :
    ProductMediaActivity<EnterProductViewModel>(EnterProductViewModel::class),
    ProductLibraryFragment.Listener {

    companion object {
        private const val ARG_PRODUCT_INPUT = "ARG_PRODUCT_INPUT"
        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * Position used when the intent carries no ARG_POSITION.
         */
        private const val defaultIndex = 0
        private const val ARG_SHOW_LIBRARY = "ARG_SHOW_LIBRARY"

        fun createIntent(context: Context, input: MediaInput, position: Int, storageDirName: String, showLibrary: Boolean): Intent {
            // The storage directory name travels under "data1", which storageDirName below reads
            // back.
            val intent = Intent(context, EnterProductV2Activity::class.java)
                .putExtra(ARG_PRODUCT_INPUT, input)
                .putExtra(ARG_POSITION, position)
                .putExtra(ARG_SHOW_LIBRARY, showLibrary)
                .putExtra("data1", storageDirName)
            return intent
        }

        @Suppress("LongParameterList")
        fun start(
            activity: Activity,
            requestCode: Int,
            input: MediaInput,
            position: Int,
            storageDirName: String,
            showLibrary: Boolean
        ) {
            val intent = createIntent(activity, input, position, storageDirName, showLibrary)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Both lazies read the extras on first access, so a missing input throws on first use rather
     * than at launch.
     */
    private val productInput by unsafeLazy { intent.getParcelableExtra<MediaInput>(ARG_PRODUCT_INPUT) ?: error("Must provide input") }
    private val position by unsafeLazy { intent.getIntExtra(ARG_POSITION, defaultIndex) }
    private val showLibrary by unsafeLazy { intent.getBooleanExtra(ARG_SHOW_LIBRARY, false) }
    private val storageDirName by unsafeLazy { intent.getStringExtra("data1") ?: "" }
    /**
     * Matches ProductAddActivity's result in onActivityResult; it is a fixed value, not one of the
     * caller's request codes.
     */
    private val activityRequestCode = 11

    override fun getLayoutRes(): Int {
        return R.layout.activity_enter_productv2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the shown fragment.
        if (savedInstanceState == null) {
            if (showLibrary) {
                // With the library on, update inputs still go straight to the form, and only
                // create and add-to-card inputs open the library first.
                when (productInput) {
                    is MediaInput.UpdateInstance, is MediaInput.UpdateFromCard ->
                        showFragmentWithOptions(ProductFormFragment.newInstance(productInput))
                    is MediaInput.CreateInstance, is MediaInput.AddToCard -> {
                        val libraryFragment = ProductLibraryFragment()
                        libraryFragment.arguments = Bundle().apply {
                            putParcelable(ARG_PRODUCT_INPUT, productInput)
                        }
                        showFragmentWithOptions(libraryFragment)
                        // This activity receives the library's picks and "create" clicks as its
                        // listener.
                        libraryFragment.listener = this
                    }
                }
            } else {
                showFragmentWithOptions(ProductFormFragment.newInstance(productInput))
            }
        }

        observeViewModel()
        // A navigation event from the form, or one posted by onProductSelected, ends the activity
        // with that action.
        observe(this, viewModel.navigation) {
            finishWithResult(it)
        }
    }

    fun finishWithResult(action: ProductFormAction) {
        // Callers read the action under "RESULT_PRODUCT_OUTPUT" and the card index under
        // "RESULT_POSITION".
        val data = Intent().putExtra("RESULT_PRODUCT_OUTPUT", action).putExtra("RESULT_POSITION", position)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /** Opens [ProductAddActivity] to add a new product for [input]. */
    override fun onCreateProductClick(input: MediaInput) {
        // Keys "data1" to "data3" are the ones ProductAddActivity reads for input, position and
        // storage dir name.
        val intent = Intent(this, ProductAddActivity::class.java)
            .putExtra("data1", input)
            .putExtra("data2", position)
            .putExtra("data3", storageDirName)
        startActivityForResult(intent, activityRequestCode)
        overridePendingTransition(R.anim.slide_in_bottom, 0)
    }

    override fun onProductSelected(product: LibraryProductV2, input: MediaInput) {
        when (input) {
            is MediaInput.CreateInstance -> {
                // The pick is posted to navigation, so it finishes through the observer in
                // onCreate rather than directly.
                viewModel.navigation.postValue(input.toFormAction(product))
            }
            is MediaInput.AddToCard -> {
                // An add-to-card pick keeps only the product's id and name, leaving the other
                // three fields null, and returns at once.
                val instance = ProductV2Instance(product.id, product.name, null, null, null)
                finishWithResult(ProductFormAction.AddToCard(instance))
            }
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results for this request code count. A returned "data1" input reopens the form
        // with it, while results carrying no such input show nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == activityRequestCode) {
            data?.getParcelableExtra<MediaInput>("data1")?.let {
                showFragmentWithOptions(ProductFormFragment.newInstance(it))
            }
        }
    }
}
