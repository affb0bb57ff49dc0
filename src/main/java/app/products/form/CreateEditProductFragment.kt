/*
 * Runs the product create/edit form screen on top of ProductFormFragment and reads a ProductInput
 * from its arguments to choose add or update mode. When the activity is created, it wires the view
 * model observers and click handlers. It then either seeds defaults for a new product or loads the
 * cached product on the IO dispatcher and posts its name, link, shop toggle and image into the
 * view model's raw LiveData. Done validates the name and launches createOrUpdateProduct, posting
 * errors or archiveSucceeded through the view model. The options menu shows an archive or
 * unarchive button only when editing.
 */
package app.products.form

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.base.IndicatorType
import app.guide.editmedia.MediaSource
import app.guide.model2.ImageSize
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.guide.model2.PurchaseMode
import app.home.products.ProductFormFragment
import app.valrivel.model.ProductImageRequest
import app.util.imageUrlFor
import app.util.observeEvent
import app.util.setOnThrottledClick
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.common.products.ProductFormViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ArchiveToggleListener

internal class CreateEditProductFragment :
    ProductFormFragment<CreateEditProductViewModel>(CreateEditProductViewModel::class) {

    override fun getHostToolbar() = IndicatorType.BACK
    /**
     * Set once the name has been non-blank at least once, and never reset; it keeps the
     * required-name error hidden until the user has typed something.
     */
    private var nameTouched = false

    /**
     * Read lazily so the arguments are in place. It throws if the bundle lacks the entry that
     * ProductInputArgs writes under this same key, or if there are no arguments at all.
     */
    val input: ProductInput by lazy {
        arguments?.getParcelable<ProductInput>("ARG_PRODUCT_INPUT") ?: throw IllegalStateException(
            "Must include input argument"
        )
    }

    override fun onSaveStateChanged() {
        binding.productName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Once dirty, the form stays dirty; text changes made while the name field lacks
                // focus leave the flag as it was.
                isDirty = isDirty || binding.productName.hasFocus()
                // Example: the user types "a", so nameTouched is set after this check, then
                // deletes it; now s is blank and nameTouched is true, so the error shows. An empty
                // field that was never filled shows no error.
                val errorState = s.isNullOrBlank() && nameTouched
                if (errorState) {
                    binding.productNameLayout.error = getString(R.string.error_name_required)
                } else {
                    binding.productNameLayout.error = null
                }
                nameTouched = nameTouched || !s.isNullOrBlank()
            }

        })
    }

    override fun onDoneClicked() {
        // The link button's tag holds the current link preview; a tag of any other type leaves
        // both link and verb null.
        val linkPreview = binding.linkButton.tag as? ProductLinkData
        val productName = binding.productName.text?.toString()
        val link = linkPreview?.link
        val verb = linkPreview?.verb
        val addToShop = binding.addToShopSwitch.isChecked
        // Only the name is required; a non-empty list is reported as one MissingFieldException and
        // nothing is saved.
        val missingFields = ArrayList<ProductFormViewModel.RequiredField>()
        if (productName.isNullOrBlank()) {
            missingFields.add(ProductFormViewModel.RequiredField.ProductName)
        }
        if (missingFields.isNotEmpty()) {
            viewModel.postError(ProductFormViewModel.ProductExceptions.MissingFieldException(missingFields))
        } else {
            // The job is stored on the view model. productName!! cannot fail here because null or
            // blank names were rejected above.
            viewModel.job = viewModel.viewModelScope.launch {
                viewModel.createOrUpdateProduct(
                    productName!!,
                    link,
                    verb,
                    addToShop
                )?.let { result ->
                    result.onError {
                        viewModel.postError(ProductFormViewModel.ProductExceptions.UpdateException())
                    }
                    result.onData {
                        viewModel.archiveSucceeded.postValue(Unit)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Inside run, bare names such as rawFormState, saveMode and changeFlag refer to the view
        // model.
        viewModel.run {
            observeViewModel()
            observeEvent(this@CreateEditProductFragment, archiveFailed) {
                Snackbar.make(binding.root, R.string.archive_failed, Snackbar.LENGTH_LONG).show()
            }

            setupClickListeners()
            // Tapping the image requests a new image named after the current text when no media is
            // set or the current media is only a suggestion; otherwise it requests an edit of the
            // existing full-size image.
            binding.productImage.setOnThrottledClick {
                val productName = binding.productName.text?.toString()
                val source = this.mediaStateLive.value?.let {
                    if (it.isSuggestedImage) {
                        ProductImageRequest.NewImage(productName)
                    } else ProductImageRequest.EditImage(it.fullSizeUrl)
                } ?: ProductImageRequest.NewImage(productName)
                rawFormState.postValue(source)
            }
            // Each branch ends by posting changeFlag true. The edit branch posts it only after the
            // cached data is posted, or at once when nothing is cached.
            when (val chosenInput = input) {
                is ProductInput.NewProduct -> {
                    saveMode.postValue(ProductFormViewModel.FormMode.Add)
                    // For a new product the shop toggle comes straight from the input: addToShop
                    // true gives On, and false gives Off.
                    rawOptions.postValue(
                        if (chosenInput.addToShop) {
                            ProductFormViewModel.ToggleState.On
                        } else {
                            ProductFormViewModel.ToggleState.Off
                        }
                    )
                    changeFlag.postValue(true)
                }
                is ProductInput.EditProduct -> {
                    saveMode.postValue(ProductFormViewModel.FormMode.Update)
                    // The cache lookup runs on the IO dispatcher, which is why every result below
                    // is sent with postValue.
                    viewModelScope.launch(Dispatchers.IO) {
                        val cachedResult = chosenInput.let {
                            productRepository.getCachedProduct(it.productId)
                        } ?: return@launch changeFlag.postValue(true)
                        rawProductName.postValue(cachedResult.name)
                        // linkText becomes a verb through PurchaseMode.valueOf, which matches the
                        // exact constant name; a null linkText gives a null verb.
                        rawPreview.postValue(
                            ProductLinkData(
                                cachedResult.url,
                                cachedResult.linkText
                                    ?.let(PurchaseMode::valueOf)
                            )
                        )
                        val isHiddenProduct = cachedResult.archived
                        val isShared = cachedResult.includeInShop
                        // Archived takes precedence: archived with includeInShop both true gives
                        // Hidden, and only unarchived products fall through to On or Off.
                        rawOptions.postValue(
                            when {
                                isHiddenProduct -> ProductFormViewModel.ToggleState.Hidden
                                isShared -> ProductFormViewModel.ToggleState.On
                                else -> ProductFormViewModel.ToggleState.Off
                            }
                        )
                        val thumbnailUrl =
                            cachedResult.media?.let { imageUrlFor(it, ImageSize.Thumbnail180) }
                        val fullSizeUrl =
                            cachedResult.media?.let { imageUrlFor(it, ImageSize.MaxSize) }
                        // The image is posted only when both URLs resolve, so a product without
                        // media leaves the image state untouched. It is marked not suggested, so
                        // tapping it edits the image instead of requesting a new one.
                        if (thumbnailUrl != null && fullSizeUrl != null) {
                            rawMediaState.postValue(
                                ProductImage(
                                    thumbnailUrl = thumbnailUrl,
                                    fullSizeUrl = MediaSource.Network(Uri.parse(fullSizeUrl)),
                                    originalPhoto = true,
                                    isSuggestedImage = false
                                )
                            )
                        }
                        // Keep a copy of the loaded product
                        currentProduct = cachedResult.copy()
                        changeFlag.postValue(true)
                    }
                    // Starts right after the launch above and does not wait for the cached product
                    // to load.
                    loadGuidesTaggedWithProduct(chosenInput.productId)
                }
            }
        }
        // The description section is hidden in both add and edit mode.
        binding.containerProductDescription.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_product_form, menu)

        val actionButton = menu.findItem(R.id.actionButton)
        // The button follows the archived flag from the arguments, not the cached product. An
        // archived EditProduct gives Unarchive, an unarchived one gives Archive, and NewProduct
        // gives None, which hides the button.
        when (
            (input as? ProductInput.EditProduct)?.let { pendingAction ->
                if (pendingAction.archived) {
                    ProductFormViewModel.PendingAction.Unarchive
                } else {
                    ProductFormViewModel.PendingAction.Archive
                }
            } ?: ProductFormViewModel.PendingAction.None
        ) {
            ProductFormViewModel.PendingAction.Archive -> {
                actionButton?.isVisible = true
                actionButton?.actionView?.findViewById<TextView>(R.id.productActionButton)?.let { btn ->
                    btn.setText(R.string.archive)
                    // The listener gets 0 here and 1 in the unarchive branch, together with this
                    // fragment.
                    btn.setOnThrottledClick(listener = ArchiveToggleListener(0, this))
                }
            }
            ProductFormViewModel.PendingAction.Unarchive -> {
                actionButton?.isVisible = true
                actionButton?.actionView?.findViewById<TextView>(R.id.productActionButton)?.let { btn ->
                    btn.setText(R.string.unarchive)
                    btn.setOnThrottledClick(listener = ArchiveToggleListener(1, this))
                }
            }
            else -> actionButton?.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
