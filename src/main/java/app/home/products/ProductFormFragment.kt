/*
 * Base screen for entering or editing a product: it builds its view binding by hand from one
 * layout, mirrors the view model's LiveData into the form widgets, and turns upload states into a
 * blocking progress dialog. Subclasses supply the toolbar type, the done action and the reaction
 * to save-state changes. setupClickListeners and observeViewModel are protected and not invoked in
 * this class, so a subclass calls them once the binding exists. The isDirty flag, raised by image
 * changes, makes back and home ask before closing. FragmentHolder lets the link and progress
 * dialog actions reach this fragment.
 */
package app.home.products

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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

abstract class ProductFormFragment<T : ProductFormViewModel>(cls: KClass<T>) : ShareViewModelFragment<T, MainScreenBinding>(cls), FragmentHolder {
  val animationDuration = 250L

  private lateinit var adapter: TaggedInAdapter
  private val imageLoader: ImageLoader by inject()
  /**
   * Set only in the mediaStateLive observer and never cleared in this class; while true, back and
   * the home button show the discard dialog instead of leaving.
   */
  var isDirty = false
  /**
   * Non-null while a progress dialog is showing, so repeated upload states don't stack dialogs;
   * cleared when uploadStatus returns to None or the view is destroyed.
   */
  private var progressDialog: DialogFragment? = null

  abstract fun getHostToolbar(): IndicatorType
  abstract fun onDoneClicked()
  abstract fun onSaveStateChanged()

  /**
   * Throws if read before inflateBinding has run or after the base class clears viewBinding.
   */
  open val binding: MainScreenBinding get() = viewBinding!! as MainScreenBinding

  protected fun setupClickListeners() {
    ViewUtils.setClickListener(binding.doneButton) {
      onDoneClicked()
    }

    ViewUtils.setClickListener(binding.linkButton) {
      // The tag holds the last ProductLinkData from previewLive; if it holds nothing of that type,
      // the text falls back to the view model's current preview and the verb is null.
      val data = binding.linkButton.tag as? ProductLinkData
      val text = data?.link ?: getViewModel().previewLive.value?.link
      val fragment = ProductLinkDialog.newInstance(
        text, data?.verb, primaryButtonAction = VerbSelectAction(this), secondaryButtonAction = LinkDialogDismissAction(this))
      fragment.show(parentFragmentManager, "dialog")
    }
  }

  private fun showDiscardDialog() {
    // Discarding finishes the whole host activity rather than just popping this fragment.
    val dialog = GenericDialog.create(
      title = R.string.discard_changes,
      description = R.string.are_you_sure_you_want,
      primaryButtonTitle = R.string.discard,
      primaryButtonAction = { activity?.finish() },
      secondaryButtonTitle = R.string.cancel
    )
    dialog.show(childFragmentManager, "dialog")
  }

  private fun showProgressDialog(@StringRes title: Int) {
    // The done button stays disabled until uploadStatus reports None, blocking a second submit
    // during an upload.
    binding.doneButton.isEnabled = false
    // Only the first busy state creates a dialog: Uploading followed by Updating keeps the
    // "saving" message.
    if (progressDialog == null) {
      val message = getString(title)
      val noThumbnail = getString(R.string.empty)
      val canCancel = false
      val dialogEvent = ClearPendingJobAction(this)
      progressDialog = ProgressDialogFragment.createWithDefaults(
        message, noThumbnail, canCancel, cancelCallback = dialogEvent)
      progressDialog!!.show(childFragmentManager, "dialog")
    }
  }

  fun updateLinkRow(data: ProductLinkData) {
    ViewUtils.fadeIn(binding.linkButton, 200L)
    // A blank link such as "  " counts as missing and shows the add-link prompt with the link icon
    // instead of the pencil.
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

  /**
   * Satisfies FragmentHolder so dialog actions built with this fragment can call back into it.
   */
  override val fragment: ProductFormFragment<*> get() = this

  override fun inflateBinding(): ViewBinding {
    // Not attached to the base root here; the returned binding carries the view.
    val view = layoutInflater.inflate(R.layout.fragment_enter_productv2, baseBinding.root as ViewGroup, false)

    // Every child view is required; a missing one fails with its resource name
    fun <V : View> findRequired(id: Int): V = view.findViewById<V>(id)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Arguments are positional, so their order must match the MainScreenBinding constructor
    // exactly.
    return MainScreenBinding(
      view as ConstraintLayout,
      findRequired(R.id.addToShopSwitch),
      findRequired(R.id.containerProductDescription),
      findRequired(R.id.containerProductName),
      findRequired(R.id.containerTaggedIn),
      findRequired(R.id.doneButton),
      findRequired(R.id.emptyProductImage),
      findRequired(R.id.enterProductToolbar),
      findRequired(R.id.linkButton),
      findRequired(R.id.linkIcon),
      findRequired(R.id.linkText),
      findRequired(R.id.pencilIcon),
      findRequired(R.id.productDisplayText),
      findRequired(R.id.productDisplayTextLayout),
      findRequired(R.id.productImage),
      findRequired(R.id.productImageCard),
      findRequired(R.id.productName),
      findRequired(R.id.productNameLayout),
      findRequired(R.id.productQuantity),
      findRequired(R.id.productQuantityLayout),
      findRequired(R.id.productUnit),
      findRequired(R.id.productUnitLayout),
      findRequired(R.id.scrollView),
      findRequired(R.id.taggedInList))
  }

  protected fun observeViewModel() {
    getViewModel().apply {
      ViewUtils.observe(this@ProductFormFragment, productNameLive) { name ->
        binding.productName.setText(name)
      }

      ViewUtils.observe(this@ProductFormFragment, previewLive) { preview ->
        binding.linkButton.tag = preview
        updateLinkRow(preview)
      }

      ViewUtils.observe(this@ProductFormFragment, optionsLive) { toggle ->
        when (toggle) {
          ProductFormViewModel.ToggleState.Hidden -> binding.addToShopSwitch.visibility = View.GONE
          ProductFormViewModel.ToggleState.On -> {
            binding.addToShopSwitch.visibility = View.VISIBLE
            binding.addToShopSwitch.isChecked = true
          }
          ProductFormViewModel.ToggleState.Off -> {
            binding.addToShopSwitch.visibility = View.VISIBLE
            binding.addToShopSwitch.isChecked = false
          }
        }
      }

      ViewUtils.observe(this@ProductFormFragment, changeFlag) {
        onSaveStateChanged()
      }

      ViewUtils.observeNullable(this@ProductFormFragment, mediaStateLive) { image ->
        isDirty = isDirty || (image == null || !image.originalPhoto)
        imageLoader.loadImageWithPlaceholder(
          image?.thumbnailUrl, binding.productImage, R.color.productAddImageBackground)
        // With no image the empty placeholder view is shown over the image card.
        binding.emptyProductImage.visibility = if (image != null) View.GONE else View.VISIBLE
      }

      ViewUtils.observe(this@ProductFormFragment, saveMode) {
        when (it) {
          ProductFormViewModel.FormMode.Add -> {
            binding.doneButton.setText(R.string.save)
            requireHostActivity().supportActionBar?.setTitle(
              R.string.product_title_create)
          }
          ProductFormViewModel.FormMode.Update -> {
            binding.doneButton.setText(R.string.update)
            requireHostActivity().supportActionBar?.setTitle(
              R.string.product_title_edit)
          }
        }
      }

      ViewUtils.observe(this@ProductFormFragment, errorsLive) {
        when (it) {
          is ProductFormViewModel.ProductExceptions.UpdateException -> Snackbar.make(
            baseBinding.root,
            getString(R.string.error_product_update), Snackbar.LENGTH_SHORT).show()
          is ProductFormViewModel.ProductExceptions.UploadMediaException -> Snackbar.make(
            baseBinding.root,
            getString(R.string.error_upload_media), Snackbar.LENGTH_SHORT).show()
          is ProductFormViewModel.ProductExceptions.MissingFieldException -> {
            // Each missing field puts an error on its input layout; nothing in this class clears
            // those errors later.
            it.requiredField.forEach { field ->
              when (field) {
                ProductFormViewModel.RequiredField.ProductName -> binding.productNameLayout.error = getString(R.string.error_name_required)
                ProductFormViewModel.RequiredField.ProductDisplayText -> binding.productDisplayTextLayout.error = getString(R.string.error_display_text_required)
              }
            }
          }
        }
      }

      ViewUtils.observe(this@ProductFormFragment, uploadStatus) {
        when (it) {
          ProductFormViewModel.UploadState.None -> {
            // None is the only state that closes the dialog and re-enables the done button that
            // showProgressDialog disabled.
            progressDialog?.dismiss()
            progressDialog = null
            binding.doneButton.isEnabled = true
          }
          ProductFormViewModel.UploadState.Uploading -> showProgressDialog(R.string.saving)
          ProductFormViewModel.UploadState.Updating -> showProgressDialog(R.string.updating)
          ProductFormViewModel.UploadState.Archiving -> showProgressDialog(R.string.archiving)
          ProductFormViewModel.UploadState.Unarchiving -> showProgressDialog(R.string.unarchiving)
        }
      }

      ViewUtils.observe(this@ProductFormFragment, formStateLive) {
        // Each form state change drops focus from whichever field had it.
        binding.root.clearFocus()
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter = TaggedInAdapter(imageLoader, ProductItemListener(this))

    binding.taggedInList.apply {
      // LinearSnapHelper.attachToRecyclerView throws if a fling listener is already set, so any
      // existing one is removed first.
      onFlingListener = null
      val helper = LinearSnapHelper()
      helper.attachToRecyclerView(this)
      adapter = this@ProductFormFragment.adapter
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    requireHostActivity().setupToolbar(getHostToolbar(), toolbar = binding.enterProductToolbar)

    // A null value is ignored; an empty list hides the tagged-in container and still clears the
    // adapter.
    ViewUtils.observeNullable(this, getViewModel().guidesLive) { guides ->
      if (guides != null) {
        binding.containerTaggedIn.visibility = if (guides.isEmpty()) View.GONE else View.VISIBLE
        adapter.items.clear()
        adapter.items.addAll(guides)
        // The whole list is replaced, so every row is rebound rather than diffed.
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onBackPressed(): Boolean {
    // Returning true consumes the back press so the dialog decides whether to leave.
    if (isDirty) {
      showDiscardDialog()
      return true
    }
    return super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed so onOptionsItemSelected receives the home (up) button.
    setHasOptionsMenu(true)
  }

  override fun onDestroyView() {
    // Resetting the reference lets a recreated view show a new progress dialog, since
    // showProgressDialog skips when one is already recorded.
    progressDialog = null
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only the up button is intercepted, and only when the form is dirty; other items fall through
    // to the base class.
    if (isDirty && item.itemId == android.R.id.home) {
      showDiscardDialog()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}

/**
 * Hands the product form to the link dialog's callbacks.
 */
interface FragmentHolder {
  val fragment: ProductFormFragment<*>
}
