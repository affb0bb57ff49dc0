/*
 * Lets the user search product images shown in a two-column grid and pick one, or switch to the
 * gallery or camera through the host's Listener. Text edits reload results through a debounced
 * call, and the keyboard action reloads them at once. A tapped image is imported into the storage
 * directory by a job on the view model's scope. The imported URI comes back through pickedImage
 * and is passed to listener.onMediaPicked. Instances come from newInstance, which fills both
 * arguments; the adapter and scroll listener are released in onDestroyView.
 */
package app.guide.editmedia

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrivel.android.R
import app.base.BaseFragment3
import app.base.IndicatorType
import app.glide.ImageLoader
import app.linkinput.GridSpacingDecoration
import app.ui.binding.FragmentProductMediaPickerBinding
import app.util.argument
import app.util.clicks
import app.util.debounce
import app.util.hideKeyboard
import app.util.observe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class ProductMediaPickerFragment :
  BaseFragment3<ProductMediaPickerViewModel, FragmentProductMediaPickerBinding>(ProductMediaPickerViewModel::class),
  ProductImageAdapter.OnItemClickListener {

  private val imageService: ImageLoader by inject()

  private val startingQuery: String by argument(ARG_QUERY)

  private val storageDirName: String by lazy {
    requireArguments().getString(ARG_DIR_NAME)
      ?: throw IllegalArgumentException("Missing storage dir name extra")
  }

  /**
   * Set in onActivityCreated with a span count of 2, matching the spacing decoration's column
   * count.
   */
  lateinit var viewManager: GridLayoutManager
  /**
   * Non-null only between onActivityCreated and onDestroyView; the images observer relies on that.
   */
  private var adapter: ProductImageAdapter? = null

  /**
   * Hides the keyboard as soon as the user starts dragging the grid.
   */
  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
      recyclerView: RecyclerView,
      newState: Int
    ) {
      super.onScrollStateChanged(recyclerView, newState)
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        hideKeyboard(binding.searchInput)
      }
    }
  }

  /**
   * Never assigned in this class, so the caller must set it before a gallery or camera click or a
   * picked image arrives. Otherwise Kotlin throws UninitializedPropertyAccessException.
   */
  lateinit var listener: Listener

  val binding get() = viewBinding as FragmentProductMediaPickerBinding

  override fun showLoading() {
    binding.refreshLayout.isRefreshing = true
  }

  override fun hideLoading() {
    binding.refreshLayout.isRefreshing = false
  }

  /**
   * The base binding's root serves only as the parent for layout parameters; attachToRoot is
   * false, so the view is not added to it here.
   */
  override fun inflateBinding() = FragmentProductMediaPickerBinding.inflate(layoutInflater, baseBinding.root as android.view.ViewGroup, false)

  fun hideKeyboard(focusView: View) {
    activity?.let { it.hideKeyboard(focusView) }
  }

  override fun onItemClick(productImage: ProductImageResult) {
    val vm = viewModel
    // Both values are read on the main thread before launching, so the background coroutine does
    // not touch fragment arguments.
    val remoteImageUrl = productImage.fullSizeImage
    val dirName = storageDirName
    // Only one image import runs at a time
    vm.importJob?.cancel()
    // The job runs on the view model's scope, so it outlives this fragment's view. Tapping image A
    // and then B quickly cancels A's job before B's starts.
    vm.importJob = vm.viewModelScope.launch(Dispatchers.IO) {
      vm.importRemoteImage(remoteImageUrl, dirName)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.add_a_photo), binding.toolbar, true)

    viewManager = GridLayoutManager(context, 2)
    adapter = ProductImageAdapter(imageService, this)
    binding.recyclerView.apply {
      setHasFixedSize(true)
      // The divider dimension is in pixels and is rounded; for example, 7.5 becomes 8.
      val itemDecorationSpan = this@ProductMediaPickerFragment.resources.getDimension(R.dimen.divider)
      addItemDecoration(GridSpacingDecoration(2, itemDecorationSpan.roundToInt()))
      layoutManager = viewManager
      // This needs the qualified reference, because inside apply a plain adapter would mean the
      // RecyclerView's own property.
      adapter = this@ProductMediaPickerFragment.adapter
    }

    // The text is set before the text-change listener is added, so it starts no debounced search;
    // the first load is made explicitly at the end of this method.
    binding.searchInput.setText(startingQuery)
    binding.recyclerView.addOnScrollListener(scrollListener)
    binding.galleryLayout.clicks { listener.openGallery() }
    binding.cameraLayout.clicks { listener.openCamera() }

    // The keyboard action searches immediately, bypassing the debounce. Returning true consumes
    // the action.
    // Enter reports the action on key down and again on key up; only one searches.
    binding.searchInput.setOnEditorActionListener { _, _, event ->
      if (event == null || event.action == KeyEvent.ACTION_DOWN) updateSearchQuery()
      true
    }
    val onSearchQueryChanged = debounce<Editable?>(viewLifecycleOwner.lifecycleScope) {
      updateSearchQuery()
    }
    binding.searchInput.doAfterTextChanged { onSearchQueryChanged(it) }
    // When the field gains focus, the cursor moves to the end of the existing text.
    binding.searchInput.setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        binding.searchInput.text?.let { binding.searchInput.setSelection(it.length) }
      }
    }

    val vm = viewModel
    observe(vm.images) { list ->
      adapter!!.setItems(list)
    }

    observe(vm.pickedImage) {
      listener.onMediaPicked(it)
    }

    // Loads the first results for the query passed in the arguments.
    viewModel.loadImages(startingQuery)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // Removes any items that other parts of the host already added, so this screen shows an empty
    // menu.
    menu.clear()
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onDestroyView() {
    // The adapter holds this fragment as its click listener, so the adapter and scroll listener
    // are detached before the view goes away.
    binding.recyclerView.adapter = null
    binding.recyclerView.removeOnScrollListener(scrollListener)
    adapter = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Turns off this motion transition and the refresh layout's own gesture; the refresh layout is
    // still used as the loading spinner.
    binding.motionLayout.getTransition(R.id.transitionProductMediaPicker).setEnable(false)
    binding.refreshLayout.setEnabled(false)
  }

  private fun updateSearchQuery() {
    // Uses the field's current text; an empty field loads with an empty query.
    viewModel.loadImages(binding.searchInput.text.toString())
  }

  interface Listener {
    fun onMediaPicked(mediaPhotoType: Uri)

    fun openGallery()

    fun openCamera()
  }

  companion object {
    private const val ARG_QUERY = "data_1"
    private const val ARG_DIR_NAME = "data_2"

    @JvmStatic
    fun newInstance(startingQuery: String, storageDirName: String): ProductMediaPickerFragment {
      val args = Bundle().apply {
        putString(ARG_QUERY, startingQuery)
        putString(ARG_DIR_NAME, storageDirName)
      }
      return ProductMediaPickerFragment().apply { arguments = args }
    }
  }
}
