/*
 * Lets the user add a product by link, by library search or by hand, starting from the link input
 * fragment. Message events from the view model open the link dialog, the library picker, or end
 * with the original input for manual entry. A product created by the view model is rebuilt into a
 * new MediaInput of the same kind and returned under "data1" with the position under "data2". A
 * library pick instead returns a finished form action under the same keys that
 * EnterProductV2Activity's finishWithResult uses.
 */
package com.valrivel.feature.guide.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.base.OverlayStyle
import app.base.showFragmentWithOptions
import app.ui.binding.FrameBinding
import app.guide.products.MediaInput
import app.guide.products.NoOpAction
import app.guide.products.ProductFormAction
import app.guide.products.ProductAddLauncher
import app.guide.products.ProductAddViewModel
import app.guide.products.ProductLinkDialog
import app.guide.products.SuggestionParams
import app.feature.guide.products.library.picker.ProductLibraryPickerArgs
import app.guide.products.ProductLibraryFragment
import app.linkinput.LinkInputFragment
import app.linkinput.LinkInputFragment.LinkedActionState
import app.util.observe
import app.util.ViewUtils.putArguments
import app.util.unsafeLazy
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.ProductV2Instance
import com.valrivel.android.R

class ProductAddActivity() : BaseBindingActivity<ProductAddViewModel, FrameBinding>(ProductAddViewModel::class),
    ProductLibraryFragment.Listener {

    /**
     * Read without a fallback, so the input may be null when the intent has no "data1".
     */
    private val productInput by unsafeLazy { intent.getParcelableExtra<MediaInput>("data1") }
    private val position by unsafeLazy { intent.getIntExtra("data2", 0) }
    private val storageDirName by unsafeLazy { intent.getStringExtra("data3") ?: "" }

    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_product_add, baseBinding!!.root as android.view.ViewGroup, false) as FrameLayout
        return FrameBinding(root, root)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_product_add
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The storage directory name from "data3", empty when absent, becomes the view model's
        // query.
        viewModel.query = storageDirName

        if (savedInstanceState == null) {
            showFragmentWithOptions(LinkInputFragment())
        }

        observe(this, viewModel.messageEvent) {
            when (it) {
                LinkedActionState.LinkEntry -> {
                    ProductLinkDialog.newInstance(
                        allowEmpty = false,
                        primaryButtonAction = ProductAddLauncher(this),
                        secondaryButtonAction = NoOpAction
                    ).show(supportFragmentManager, "dialog")
                }

                LinkedActionState.Search -> {
                    val input = productInput
                    val fragment = ProductLibraryFragment()
                    // The picker gets this activity's input; picks come back through
                    // onProductSelected.
                    putArguments(fragment, ProductLibraryPickerArgs(input))
                    fragment.listener = this
                    showFragmentWithOptions(fragment, true, style = OverlayStyle.Default)
                }

                LinkedActionState.ManualEntry -> {
                    // Manual entry returns the input unchanged, so the caller opens the product
                    // form for it as is.
                    setResult(Activity.RESULT_OK, Intent().putExtra("data1", productInput).putExtra("data2", position))
                    finish()
                }
            }
        }

        observe(this, viewModel.createEvent) { product ->
            val newInput = when (productInput) {
                is MediaInput.CreateInstance -> {
                    // productInput is a delegated property, so it cannot be smart-cast and needs
                    // an explicit cast. The selection fields and update come from the old input,
                    // while the suggestion name, link data and image come from the created
                    // product.
                    val input = productInput as MediaInput.CreateInstance
                    MediaInput.CreateInstance(
                        input.selectedText,
                        input.selection,
                        input.update,
                        SuggestionParams(product.name, null, null, null),
                        product.linkData,
                        product.productImage
                    )
                }
                else -> {
                    // Any input that is not CreateInstance must be AddToCard here; the cast throws
                    // otherwise.
                    productInput as MediaInput.AddToCard
                    MediaInput.AddToCard(product.name, product.linkData, product.productImage)
                }
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("data1", newInput).putExtra("data2", position))
            finish()
        }
    }

    /**
     * A product picked from the library goes back as the product form's result, for the card at
     * the position: AddToCard with the product's id and name, CreateInstance through its form
     * action.
     */
    override fun onProductSelected(data: LibraryProductV2, input: MediaInput) {
        val action = if (input is MediaInput.CreateInstance) input.toFormAction(data)
            else ProductFormAction.AddToCard(ProductV2Instance(data.id, data.name, null, null, null))
        // Same keys as finishWithResult, so the result reads like a finished product form.
        setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_PRODUCT_OUTPUT", action).putExtra("RESULT_POSITION", position))
        finish()
    }

    /** The library's "create" button enters the product by hand. */
    override fun onCreateProductClick(input: MediaInput) {
        // Routes through the messageEvent observer in onCreate, which returns the unchanged input
        // with RESULT_OK.
        viewModel.messageEvent.value = LinkedActionState.ManualEntry
    }
}
