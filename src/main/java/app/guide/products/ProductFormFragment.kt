/*
 * Runs the product form screen, creating or editing a product according to the MediaInput passed
 * in its arguments. Create the fragment through newInstance so the argument is present.
 * onActivityCreated stores that input as vm.formParams, decides whether the display-text field is
 * shown and fills the view model's fields. Text watchers then mark the form dirty and push
 * suggestions into vm.unit. onDoneClicked validates and launches the save, and the options menu
 * offers a remove, unlink or untag action that cancels any pending save job first.
 */
package app.guide.products

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import app.base.IndicatorType
import app.guide.editmedia.MediaSource
import app.guide.model2.ImageSize
import app.guide.model2.ProductImage
import app.guide.model2.ProductLinkData
import app.util.ViewUtils
import app.util.onKeyboardVisibilityChanged
import app.guide.learn.getPresetUrl
import app.valrivel.model.ProductV2Instance
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.valrivel.android.R
import com.valrivel.feature.common.products.ProductFormViewModel
import unnamed.FocusSelectListener
import unnamed.TextSetter

class ProductFormFragment : app.home.products.ProductFormFragment<EnterProductViewModel>(EnterProductViewModel::class) {

  /**
   * Read on first access; throws if the fragment was created without the argument that newInstance
   * puts in place.
   */
  private val inputLazy = ViewUtils.lazyArgument {
    arguments?.getParcelable<MediaInput>("ARG_PRODUCT_INPUT") ?:
    throw IllegalStateException("Must include input argument")
  }

  override fun getHostToolbar() = IndicatorType.CLOSE
  /**
   * Inset height while the keyboard is shown and 0 otherwise; onImageClick only scrolls when this
   * is above 0.
   */
  var keyboardInset = 0
  /**
   * Kept so onDestroyView can detach the same listener from the view tree.
   */
  private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  /**
   * Becomes true once the name field has held non-blank text, so a form that opens blank shows no
   * required-field errors.
   */
  private var nameTouched = false

  override fun onSaveStateChanged() {
    binding.productName.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}

      override fun afterTextChanged(editable: Editable?) {
        val focused = binding.productName.hasFocus()
        // Only edits made while the field has focus set the flag, and once set it stays set.
        isDirty = isDirty || focused

        val vm = viewModel
        val input = buildParams(this@ProductFormFragment)
        // A suggestion is built from all three fields only while suggestions are enabled and this
        // field is being typed in; the result is written to vm.unit.
        if (vm.isEnabled && focused) {
          val suggestion = vm.formatSuggestion(input)
          vm.unit.value = suggestion
        }

        val isBlank = editable == null || editable.isBlank()
        // Worked case: typing "a" sets nameTouched, and deleting it leaves the field blank with
        // nameTouched true, so the error appears. The check runs before nameTouched is updated.
        if (isBlank && nameTouched) {
          binding.productNameLayout.error = getString(R.string.error_name_required)
        } else binding.productNameLayout.error = null
        nameTouched = nameTouched || !isBlank
      }

      override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
    binding.productQuantity.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}

      override fun afterTextChanged(editable: Editable?) {
        val focused = binding.productQuantity.hasFocus()
        isDirty = isDirty || focused

        val vm = viewModel
        val input = buildParams(this@ProductFormFragment)
        if (vm.isEnabled && focused) {
          val suggestion = vm.formatSuggestion(input)
          vm.unit.value = suggestion
        }
      }

      override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
    binding.productUnit.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}

      override fun afterTextChanged(editable: Editable?) {
        val focused = binding.productUnit.hasFocus()
        isDirty = isDirty || focused

        val vm = viewModel
        val input = buildParams(this@ProductFormFragment)
        if (vm.isEnabled && focused) {
          val suggestion = vm.formatSuggestion(input)
          vm.unit.value = suggestion
        }
      }

      override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
    binding.productDisplayText.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}

      override fun afterTextChanged(editable: Editable?) {
        val focused = binding.productDisplayText.hasFocus()
        isDirty = isDirty || focused

        val vm = viewModel
        // Typing in the display text turns suggestions off, so later name, quantity or unit edits
        // stop overwriting vm.unit.
        if (focused) vm.isEnabled = false

        val isBlank = editable == null || editable.isBlank()
        // This error is also gated on the name field's nameTouched flag, not on any state of the
        // display-text field.
        if (isBlank && nameTouched) {
          binding.productDisplayTextLayout.error = getString(R.string.error_display_text_required)
        } else binding.productDisplayTextLayout.error = null
      }

      override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
    binding.productDisplayText.onFocusChangeListener = FocusSelectListener(0, this)
    binding.productQuantity.onFocusChangeListener = FocusSelectListener(1, this)
    binding.productUnit.onFocusChangeListener = FocusSelectListener(2, this)
  }

  /**
   * Reads every field, checks the required ones and, only if none are missing, starts saveProduct
   * in the view model's scope.
   */
  override fun onDoneClicked() {
    // Null when the button's tag is not ProductLinkData, which leaves linkUrl and purchaseMode
    // null as well.
    val link = binding.linkButton.tag as? ProductLinkData
    val vm = viewModel

    val name = binding.productName.text?.toString()
    val quantity = binding.productQuantity.text?.toString()
    val display = binding.productDisplayText.text?.toString()
    val linkUrl = link?.link
    val unit = binding.productUnit.text?.toString()
    val purchaseMode = link?.verb
    val addToShopList = binding.addToShopSwitch.isChecked
    val input = vm.formParams
    // Without form params nothing can be saved, so the form is cancelled.
    if (input == null) {
      vm.cancel()
    } else {
      val missingFields = ArrayList<ProductFormViewModel.RequiredField>()
      if (name == null || name.isBlank()) {
        missingFields.add(ProductFormViewModel.RequiredField.ProductName)
      }
      // The display text is only required while its field is shown
      if (vm.loading.value == true && (display == null || display.isBlank())) {
        missingFields.add(ProductFormViewModel.RequiredField.ProductDisplayText)
      }
      // Both missing fields go into one exception, so a blank name together with a required blank
      // display text yields a single error listing two fields.
      if (missingFields.isNotEmpty()) {
        vm.postError(ProductFormViewModel.ProductExceptions.MissingFieldException(missingFields))
      } else {
        // The job is kept so the menu's delete action can cancel a save that is still running.
        vm.job = vm.viewModelScope.launch {
            saveProduct(vm, name, linkUrl, purchaseMode, addToShopList,
                input, display, quantity, unit) }
      }
    }
  }

  /**
   * Makes the item visible, then labels and wires the TextView inside its action view. If there is
   * no action view or no such TextView, the item stays visible with no click handler.
   */
  fun updateMenuItem(deleteItem: MenuItem?, text: Int) {
    deleteItem?.isVisible = true
    val menuItem = deleteItem?.actionView?.findViewById<TextView>(R.id.productActionButton)
        ?: return
    menuItem.setText(text)
    ViewUtils.setOnClick(menuItem) {
      val vm = viewModel

      // Any pending save is cancelled before deleting, so the two cannot race.
      vm.job?.cancel()
      val input = vm.formParams
      if (input == null) {
        vm.cancel()
      } else {
        // Only the two update inputs have something to delete. Create and add inputs cancel the
        // form instead.
        val action = when (input) {
          is MediaInput.UpdateInstance -> ProductFormAction.DeleteInstance(input.productInstance)
          is MediaInput.UpdateFromCard -> ProductFormAction.DeleteFromCard(input.productInstance)
          else -> {
            vm.cancel()
            return@setOnClick
          }
        }

        vm.viewModelScope.launch { vm.deleteProduct(action) }
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The inset is recorded only while the keyboard is visible and reset to 0 when it closes.
    layoutListener = binding.root.onKeyboardVisibilityChanged { keyboardVisible, inset ->
      keyboardInset = if (keyboardVisible) inset else 0
    }

    // Reset so a recreated view starts again without required-field errors.
    nameTouched = false

    observeViewModel()

    ViewUtils.observeValue(this, viewModel.unit, TextSetter(0, this))
    ViewUtils.observeValue(this, viewModel.quantity, TextSetter(1, this))
    ViewUtils.observeValue(this, viewModel.description, TextSetter(2, this))

    ViewUtils.observe(this, viewModel.loading, DisplayTextVisibilityObserver(this))

    setupClickListeners()
    ViewUtils.setOnClick(binding.productImage, clickListener = SaveProductClickListener(this))

    val vm = viewModel

    val input = inputLazy.value
    vm.formParams = input
    // This flag drives both whether the display text is shown and whether it is required. For
    // example, UpdateFromCard for a guide-level product gives false, which hides the field.
    vm.loading.value = when (input) {
      is MediaInput.CreateInstance -> true
      is MediaInput.AddToCard -> false
      is MediaInput.UpdateFromCard -> !(input.isGuideLevelProduct || input.isLinkedProduct)
      is MediaInput.UpdateInstance -> !input.isLinkedProduct
    }
    // Suggestions are enabled only when creating with no selected text.
    vm.isEnabled = input is MediaInput.CreateInstance && input.selectedText.isBlank()
    if (input is MediaInput.CreateInstance) {
      vm.apply {
        unit.value = input.selectedText
        saveMode.value = ProductFormViewModel.FormMode.Add
        changeFlag.value = true
        input.link?.let { rawPreview.value = it }
        input.productImage?.let { rawMediaState.value = it }
        val product = input.suggestionParams
        if (product != null) {
          // Missing suggested quantity or unit become empty strings rather than null.
          quantity.value = product.quantity ?: ""
          description.value = product.unit ?: ""
          rawProductName.value = product.term
          if (input.selectedText.isBlank()) unit.value = product.term
          // A suggested product image overrides any productImage applied just above.
          product.media?.run {
            val thumb = getPresetUrl(ImageSize.Thumbnail180)
            val preview = Uri.parse(getPresetUrl(ImageSize.MaxSize))
            rawMediaState.value = ProductImage(
                thumb, MediaSource.Network(preview),
                originalPhoto = true, isSuggestedImage = true
            )
          }
        } else {
          quantity.value = ""
          rawProductName.value = input.selectedText
        }
      }
    } else if (input is MediaInput.UpdateInstance) {
      vm.setupFormToEdit(input.productInstance)
    } else if (input is MediaInput.UpdateFromCard) {
      // The card's entity is edited as the instance it holds.
      vm.setupFormToEdit(input.productInstance.let { ProductV2Instance(it.productId, it.description, it.quantity, it.units, null) })
    } else if (input is MediaInput.AddToCard) {
      vm.apply {
        quantity.value = ""
        input.link?.let { rawPreview.value = it }
        input.productImage?.let { rawMediaState.value = it }
        rawProductName.value = input.suggestedName ?: ""
        saveMode.value = ProductFormViewModel.FormMode.Add
        changeFlag.value = true
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_product_form, menu)
    val deleteItem = menu.findItem(R.id.actionButton)
    val vm = viewModel

    val input = inputLazy.value
    // Create and add inputs offer no action. Linked products unlink, guide-level card products
    // remove, and all others untag.
    val actionMode = when (input) {
      is MediaInput.CreateInstance -> ProductFormViewModel.PendingAction.None
      is MediaInput.UpdateInstance -> {
        if (input.isLinkedProduct) ProductFormViewModel.PendingAction.Unlink
        else ProductFormViewModel.PendingAction.Untag
      }
      is MediaInput.AddToCard -> ProductFormViewModel.PendingAction.None
      is MediaInput.UpdateFromCard -> {
        if (input.isGuideLevelProduct) ProductFormViewModel.PendingAction.Remove
        else if (input.isLinkedProduct) ProductFormViewModel.PendingAction.Unlink
        else ProductFormViewModel.PendingAction.Untag
      }
    }
    // PendingAction.None falls to the else branch and hides the item.
    when (actionMode) {
      ProductFormViewModel.PendingAction.Remove ->
        updateMenuItem(deleteItem, R.string.remove)
      ProductFormViewModel.PendingAction.Unlink ->
        updateMenuItem(deleteItem, R.string.unlink)
      ProductFormViewModel.PendingAction.Untag ->
        updateMenuItem(deleteItem, R.string.untag)
      else -> deleteItem?.isVisible = false
    }
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onDestroyView() {
    // The list adapter and layout listener are released before the view is torn down.
    binding.taggedInList.adapter = null
    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    super.onDestroyView()
  }

  companion object {
    fun newInstance(input: MediaInput): ProductFormFragment {
      val fragment = ProductFormFragment()
      val arguments = Bundle()
      arguments.putParcelable("ARG_PRODUCT_INPUT", input)
      fragment.arguments = arguments
      return fragment
    }

    /**
     * Takes a snapshot of the name, quantity and unit text, each null when its field has no text.
     */
    fun buildParams(self: ProductFormFragment) = self.run {
      EnterProductViewModel.SuggestionParams(binding.productName.text?.toString(),
          binding.productQuantity.text?.toString(), binding.productUnit.text?.toString())
    }

    /**
     * Schedules a ScrollOnLayoutAction only while the keyboard is open. With keyboardInset at 0,
     * nothing happens.
     */
    fun onImageClick(self: ProductFormFragment, view: View) {
      self.run {
        if (keyboardInset > 0) ViewUtils.postDelayed(view,
            action = ScrollOnLayoutAction(this, view))
      }
    }
  }
}
