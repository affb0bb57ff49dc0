package app.home.products

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.IndicatorType
import app.base.ShareViewModelFragment
import app.dialog.GenericDialog
import app.glide.ImageLoader
import app.guide.model2.ProductLinkData
import app.guide.products.ProductLinkDialog
import app.guide.products.TaggedInAdapter
import app.ui.binding.MainScreenBinding
import app.ui.progress.ProgressDialogFragment
import app.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.common.products.ProductFormViewModel
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.reflect.KClass
import org.koin.android.ext.android.inject

internal abstract class ProductFormFragment<T : ProductFormViewModel>(cls: KClass<T>) : ShareViewModelFragment<T, MainScreenBinding>(cls) {
  private val animationDuration = 250L

  private lateinit var adapter: TaggedInAdapter
  private val imageLoader: ImageLoader by inject()
  private var isDirty = false
  private var progressDialog: DialogFragment? = null

  abstract fun getHostToolbar(): IndicatorType
  abstract fun onDoneClicked()
  abstract fun onSaveStateChanged()

  /**
   * This throws if accessed before inflateBinding or after viewBinding is cleared.
   */
  protected open val binding: MainScreenBinding get() = viewBinding!! as MainScreenBinding

  protected fun setupClickListeners() {
    ViewUtils.setClickListener(binding.doneButton) {
      onDoneClicked()
    }

    ViewUtils.setClickListener(binding.linkButton) {
      // The tag holds the last preview from previewLive. If it is unset or not ProductLinkData,
      // the view model's current preview supplies the link and the verb is null.
      val data = binding.linkButton.tag as? ProductLinkData
      val text = data?.link ?: getViewModel().previewLive.value?.link
      val fragment = ProductLinkDialog.newInstance(
        text, data?.verb, onVerbSelected = VerbSelectAction(this), onPreviewReady = PreviewSetupAction(this))
      fragment.show(parentFragmentManager, "dialog")
    }
  }

  private fun showDiscardDialog() {
    val dialog = GenericDialog.create3(
      titleRes = R.string.discard_changes,
      messageRes = R.string.are_you_sure_you_want,
      firstButtonRes = R.string.discard,
      firstListener = { activity?.finish() },
      secondButtonRes = R.string.cancel
    )
    dialog.show(childFragmentManager, "dialog")
  }

  private fun showProgressDialog(@StringRes title: Int) {
    // Done stays disabled until uploadStatus reports READY, so a second save cannot start while
    // one is in flight.
    binding.doneButton.isEnabled = false
    // Only the first busy status creates a dialog. Later statuses keep the first title until READY
    // nulls progressDialog.
    if (progressDialog == null) {
      val message = getString(title)
      val noThumbnail = getString(R.string.empty)
      // With canCancel false, the user cannot dismiss the dialog. The READY status is what closes
      // it.
      val canCancel = false
      val autoDismiss = true
      val dialogEvent = ClearPendingJobAction(this)
      progressDialog = ProgressDialogFragment.createWithDefaults(
        message, noThumbnail, canCancel, autoDismiss, listener = dialogEvent)
      progressDialog!!.show(childFragmentManager, "dialog")
    }
  }

  private fun updateLinkRow(data: ProductLinkData) {
    ViewUtils.fadeIn(binding.linkButton, 200L)
    // A null or blank link shows the "add link" prompt with the link icon. Any other link shows
    // its text with the pencil icon.
    if (!data.link.isNullOrBlank()) {
      binding.linkText.text = data.link
      binding.linkIcon.visibility = View.GONE
      binding.pencilIcon.visibility = View.VISIBLE
    } else {
      binding.linkText.text = getString(R.string.add_link)
      binding.linkIcon.visibility = View.VISIBLE
      binding.pencilIcon.visibility = View.GONE
    }
  }

  override fun inflateBinding(): ViewBinding {
    // attachToRoot is false, so the parent is used only for layout params.
    val view = layoutInflater.inflate(R.layout.fragment_enter_productv2, viewCache!!.root, false)

    // Every child view is required; a missing one fails with its resource name
    fun <V : View> findRequired(id: Int): V = view.findViewById<V>(id)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    return MainScreenBinding(
      rootView = view as ConstraintLayout,
      addToShopSwitch = findRequired(R.id.addToShopSwitch),
      containerProductDescription = findRequired(R.id.containerProductDescription),
      containerProductName = findRequired(R.id.containerProductName),
      containerTaggedIn = findRequired(R.id.containerTaggedIn),
      doneButton = findRequired(R.id.doneButton),
      emptyProductImage = findRequired(R.id.emptyProductImage),
      enterProductToolbar = findRequired(R.id.enterProductToolbar),
      linkButton = findRequired(R.id.linkButton),
      linkIcon = findRequired(R.id.linkIcon),
      linkText = findRequired(R.id.linkText),
      pencilIcon = findRequired(R.id.pencilIcon),
      productDisplayText = findRequired(R.id.productDisplayText),
      productDisplayTextLayout = findRequired(R.id.productDisplayTextLayout),
      productImage = findRequired(R.id.productImage),
      productImageCard = findRequired(R.id.productImageCard),
      productName = findRequired(R.id.productName),
      productNameLayout = findRequired(R.id.productNameLayout),
      productQuantity = findRequired(R.id.productQuantity),
      productQuantityLayout = findRequired(R.id.productQuantityLayout),
      productUnit = findRequired(R.id.productUnit),
      productUnitLayout = findRequired(R.id.productUnitLayout),
      scrollView = findRequired(R.id.scrollView),
      taggedInList = findRequired(R.id.taggedInList))
  }

  protected fun observeViewModel() {
    getViewModel().apply {
      ViewUtils.observe(this@ProductFormFragment, productIdLive) { id ->
        binding.productName.setText(id)
      }

      ViewUtils.observe(this@ProductFormFragment, previewLive) { preview ->
        binding.linkButton.tag = preview
        updateLinkRow(preview)
      }

      ViewUtils.observe(this@ProductFormFragment, optionsLive) { toggle ->
        when (toggle) {
          ProductFormViewModel.PurchaseMode.HIDDEN -> binding.addToShopSwitch.visibility = View.GONE
          ProductFormViewModel.PurchaseMode.ON -> {
            binding.addToShopSwitch.visibility = View.VISIBLE
            binding.addToShopSwitch.isChecked = true
          }
          ProductFormViewModel.PurchaseMode.OFF -> {
            binding.addToShopSwitch.visibility = View.VISIBLE
            binding.addToShopSwitch.isChecked = false
          }
        }
      }

      // The emitted value is ignored. Every emission asks the subclass to refresh its save state.
      ViewUtils.observe(this@ProductFormFragment, changeFlag) {
        onSaveStateChanged()
      }

      ViewUtils.observeNullable(this@ProductFormFragment, mediaStateLive) { image ->
        isDirty = isDirty || (image == null || !image.originalPhoto)
        imageLoader.loadPlaceholder(
          image?.thumbnailUrl, binding.productImage, R.color.productAddImageBackground)
        // The empty-image placeholder is shown only while there is no image.
        binding.emptyProductImage.visibility = if (image != null) View.GONE else View.VISIBLE
      }

      ViewUtils.observe(this@ProductFormFragment, saveMode) {
        when (it) {
          ProductFormViewModel.SaveMode.CREATE -> {
            binding.doneButton.setText(R.string.save)
            baseActivity.supportActionBar?.setTitle(
              R.string.product_title_create)
          }
          ProductFormViewModel.SaveMode.UPDATE -> {
            binding.doneButton.setText(R.string.update)
            baseActivity.supportActionBar?.setTitle(
              R.string.product_title_edit)
          }
        }
      }

      ViewUtils.observe(this@ProductFormFragment, errorsLive) {
        when (it) {
          is ProductFormViewModel.ProductExceptions.UpdateException -> Snackbar.make(
            viewCache!!.contentFrame,
            getString(R.string.error_product_update), Snackbar.LENGTH_SHORT).show()
          is ProductFormViewModel.ProductExceptions.UploadMediaException -> Snackbar.make(
            viewCache!!.contentFrame,
            getString(R.string.error_upload_media), Snackbar.LENGTH_SHORT).show()
          is ProductFormViewModel.ProductExceptions.MissingFieldException -> {
            it.missingFields.forEach { field ->
              when (field) {
                ProductFormViewModel.Field.NAME -> binding.productNameLayout.error = getString(R.string.error_name_required)
                ProductFormViewModel.Field.DISPLAY_TEXT -> binding.productDisplayTextLayout.error = getString(R.string.error_display_text_required)
              }
            }
          }
        }
      }

      ViewUtils.observe(this@ProductFormFragment, uploadStatus) {
        when (it) {
          // READY closes the progress dialog and re-enables Done. Every other status shows the
          // progress dialog.
          ProductFormViewModel.UploadStatus.READY -> {
            progressDialog?.dismiss()
            progressDialog = null
            binding.doneButton.isEnabled = true
          }
          ProductFormViewModel.UploadStatus.UPLOADING -> showProgressDialog(R.string.saving)
          ProductFormViewModel.UploadStatus.UPDATING -> showProgressDialog(R.string.updating)
          ProductFormViewModel.UploadStatus.ARCHIVING -> showProgressDialog(R.string.archiving)
          ProductFormViewModel.UploadStatus.UNARCHIVING -> showProgressDialog(R.string.unarchiving)
        }
      }

      ViewUtils.observe(this@ProductFormFragment, formStateLive) {
        // Any form state change drops focus from whichever field holds it.
        binding.root.clearFocus()
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter = TaggedInAdapter(imageLoader, ProductItemListener(this))

    binding.taggedInList.apply {
      onFlingListener = null
      val helper = LinearSnapHelper()
      helper.attachToRecyclerView(this)
      // Inside apply, a bare `adapter` resolves to the RecyclerView's own property, so the
      // fragment field must be qualified.
      adapter = this@ProductFormFragment.adapter
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    baseActivity.setupToolbar(getHostToolbar(), toolbar = binding.enterProductToolbar, showHomeAsUp = true)

    ViewUtils.observeNullable(this, getViewModel().guidesLive) { guides ->
      if (guides != null) {
        binding.containerTaggedIn.visibility = if (guides.isEmpty()) View.GONE else View.VISIBLE
        // The adapter contents are replaced wholesale. An empty list also hides the tagged-in
        // container.
        adapter.items.clear()
        adapter.items.addAll(guides)
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onBackPressed(): Boolean {
    // Back is intercepted only when isDirty. Otherwise the default handling runs.
    if (isDirty) {
      showDiscardDialog()
      return true
    }
    return super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This is required for onOptionsItemSelected to receive the up arrow.
    setHasOptionsMenu(true)
  }

  override fun onDestroyView() {
    // This drops only the reference, so showProgressDialog on a recreated view builds a new dialog
    // instead of reusing one from the old view.
    progressDialog = null
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar up arrow gets the same discard check as the back button.
    if (isDirty && item.itemId == android.R.id.home) {
      showDiscardDialog()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}
