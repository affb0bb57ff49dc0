/*
 * Opens the product create/edit form. start() packs a ProductInput into the intent, and onCreate
 * reads it back to build a CreateEditProductFragment on first creation. The activity also observes
 * its view model and hands a successful archive to CloseFormHandler.
 */
package com.valrivel.feature.products

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.home.products.ProductMediaActivity
import app.products.form.CloseFormHandler
import app.products.form.CreateEditProductFragment
import app.products.form.CreateEditProductViewModel
import app.products.form.ProductInput
import app.products.form.ProductInputArgs
import app.core.util.observeNonNull
import app.core.util.setArguments
import com.valrivel.android.R

class CreateEditProductActivity :
    ProductMediaActivity<CreateEditProductViewModel>(CreateEditProductViewModel::class) {

    companion object {
        /**
         * Defaults to a new-product input; because the launch goes through the fragment, the
         * result comes back to that fragment's onActivityResult under requestCode.
         */
        fun start(fragment: Fragment, requestCode: Int, input: ProductInput = ProductInput.NewProduct()) {
            val intent =
                Intent(fragment.requireContext(), CreateEditProductActivity::class.java).apply {
                    putExtra("ARG_PRODUCT_INPUT", input)
                }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutRes() = R.layout.activity_create_edit_product

    private val input: ProductInput by lazy {
        // Must use the same "ARG_PRODUCT_INPUT" key as start(); a missing extra throws on first
        // access in onCreate.
        intent.getParcelableExtra<ProductInput>("ARG_PRODUCT_INPUT")
            ?: throw IllegalStateException("Must provide input")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(CreateEditProductFragment().apply { setArguments(ProductInputArgs(this@CreateEditProductActivity.input)) })
        }
        val viewModel = viewModel
        // Unlike the fragment setup, observers are attached on every creation, including after
        // recreation, so the new instance still receives archive results.
        observeViewModel()
        observeNonNull(viewModel.archiveSucceeded, CloseFormHandler(this))
    }
}
