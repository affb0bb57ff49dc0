/*
 * Runs the product image flow. The view model's form state decides whether a media picker or an
 * editor fragment is shown, and those fragments report back through the listener overrides. Camera
 * and gallery launches first store a Uri callback in a field. onActivityResult later matches the
 * request code to that callback, or sets the URI on the view model when no callback is stored. A
 * camera request first passes through a chain of permission requests: camera, then storage, then
 * audio.
 */
package app.home.products

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import app.base.BaseViewModelActivity
import app.guide.editmedia.EditMediaFragment
import app.guide.editmedia.MediaSource
import app.guide.editmedia.ProductMediaPickerFragment
import app.guide.model2.MediaInfo
import app.valrivel.model.ProductImageRequest
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.feature.common.products.ProductFormViewModel
import com.valrivel.feature.gallery.GalleryPickerActivity
import kotlin.reflect.KClass

abstract class ProductMediaActivity<T : ProductFormViewModel>(
  cls: KClass<T>
) : BaseViewModelActivity<T>(cls), ProductMediaPickerFragment.Listener, EditMediaFragment.Listener {
  companion object {
    /**
     * These request codes tie each launch to its reply in onActivityResult; CameraLaunchHandler
     * passes 9931 as a literal.
     */
    private const val RESULT_CODE_CAMERA = 9931
    private const val RESULT_CODE_GALLERY = 9932
    /**
     * Zero equals Activity.RESULT_CANCELED and is returned when the view model signals cancel.
     */
    private const val RESULT_CODE_NONE = 0
  }

  /**
   * Set by requestCamera and launchGallery and read in onActivityResult; nothing resets them, so a
   * later result reuses the last callback stored.
   */
  private var cameraResultCallback: ((uri: Uri) -> Unit)? = null
  private var galleryResultCallback: ((uri: Uri) -> Unit)? = null

  override fun openGallery() {
    launchGallery { uri ->
      supportFragmentManager.popBackStack()
      viewModel.setMediaUri(uri)
    }
  }

  override fun onMediaPicked(localFileUri: Uri) {
    supportFragmentManager.popBackStack()
    viewModel.setMediaUri(localFileUri)
  }

  /**
   * Unlike the activity's own overrides, this picker reports its result to pickMediaAction as a
   * MediaSource and leaves the view model alone.
   */
  override fun requestMedia(
    pickMediaAction: (mediaSource: MediaSource) -> Unit
  ) {
    val mediaPickerFragment = ProductMediaPickerFragment.newInstance("",
      viewModel.productsFolder)
    mediaPickerFragment.listener = object : ProductMediaPickerFragment.Listener {
      override fun openCamera() {
        requestCamera { uri ->
          supportFragmentManager.popBackStack()
          val uriString = uri.toString()
          val mediaSource = when {
            URLUtil.isContentUrl(uriString) -> MediaSource.LocalContent(uri)
            URLUtil.isFileUrl(uriString) -> MediaSource.LocalFile(uri)
            URLUtil.isNetworkUrl(uriString) -> MediaSource.Network(uri)
            else -> MediaSource.Unknown(uri)
          }
          pickMediaAction.invoke(mediaSource)
        }
      }

      override fun openGallery() {
        launchGallery { uri ->
          supportFragmentManager.popBackStack()
          val uriString = uri.toString()
          val mediaSource = when {
            URLUtil.isContentUrl(uriString) -> MediaSource.LocalContent(uri)
            URLUtil.isFileUrl(uriString) -> MediaSource.LocalFile(uri)
            URLUtil.isNetworkUrl(uriString) -> MediaSource.Network(uri)
            else -> MediaSource.Unknown(uri)
          }
          pickMediaAction.invoke(mediaSource)
        }
      }

      // Files picked inside the fragment are wrapped as LocalFile without checking the scheme.
      override fun onMediaPicked(localFileUri: Uri) {
        supportFragmentManager.popBackStack()
        pickMediaAction.invoke(MediaSource.LocalFile(localFileUri))
      }
    }
    showFragment(mediaPickerFragment)
  }

  override fun openCamera() {
    requestCamera { uri ->
      supportFragmentManager.popBackStack()
      viewModel.setMediaUri(uri)
    }
  }

  /**
   * First link of the chain: it asks for storage whatever the camera result was and carries that
   * result forward.
   */
  class CameraPermissionAction(
    val host: ProductMediaActivity<*>
  ) : (Boolean) -> Unit {
    override fun invoke(cameraGranted: Boolean) {
      host.requestPermissionWithRx(Manifest.permission.WRITE_EXTERNAL_STORAGE, host.rxPermissions,
        AudioPermissionHandler(this, cameraGranted))
    }
  }

  fun requestCamera(callback: (uri: Uri) -> Unit) {
    // While the activity is finishing or destroyed, nothing is stored or requested, so the earlier
    // callback stays in place.
    if (!isFinishing && !isDestroyed) {
      // The callback is stored before permissions are asked for, because the captured URI only
      // arrives later through onActivityResult.
      cameraResultCallback = callback
      requestPermissionWithRx(Manifest.permission.CAMERA, rxPermissions, CameraPermissionAction(this))
    }
  }

  fun launchGallery(callback: (uri: Uri) -> Unit) {
    if (!isFinishing && !isDestroyed) {
      galleryResultCallback = callback
      GalleryPickerActivity.launch(this, RESULT_CODE_GALLERY, arrayOf("image/*"), viewModel.productsFolder, false)
    }
  }

  override fun onMediaChanged(media: MediaInfo) {
    supportFragmentManager.popBackStack()
    // An edited URI wins over the original; when both are null, the raw media state is cleared to
    // null.
    val uri = media.processedMediaUri ?: media.uri
    if (uri != null) {
      viewModel.setMediaUri(uri)
    } else {
      viewModel.rawMediaState.value = null
    }
  }

  fun showFragment(fragment: Fragment) {
    ViewUtils.clearFocus(this)
    replaceFragment(fragment, R.id.fragmentContainer, supportFragmentManager, null)
  }

  fun observeViewModel() {
    val viewModel = viewModel
    ViewUtils.observe(this, viewModel.rawFormState) { imageSource ->
      when (imageSource) {
        is ProductImageRequest.NewImage -> {
          // A null search term becomes an empty string, the same value requestMedia passes.
          val mediaPickerFragment = ProductMediaPickerFragment.newInstance(imageSource.searchTerm.orEmpty(),
            viewModel.productsFolder)
          // Here this is the activity, so the picker's results go to its own overrides and end in
          // viewModel.setMediaUri.
          mediaPickerFragment.listener = this
          showFragment(mediaPickerFragment)
        }
        is ProductImageRequest.EditImage -> {
          val editMediaFragment = EditMediaFragment()
          editMediaFragment.arguments = Bundle().apply {
            putParcelable("data_1", imageSource.imageUri)
            putString("data_2", viewModel.productsFolder)
          }
          editMediaFragment.listener = this
          showFragment(editMediaFragment)
        }
      }
    }
    ViewUtils.observe(this, viewModel.cancelSignal) {
      setResult(RESULT_CODE_NONE)
      finish()
    }
  }

  override fun onActivityResult(
    requestCode: Int, resultCode: Int, intent: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, intent)
    // Only RESULT_OK replies are handled; any other result code leaves everything unchanged.
    if (resultCode == Activity.RESULT_OK) {
      if (intent == null) {
        timber.log.Timber.w("Failed to import product image: data is null")
        return
      }
      // A null data URI, or a request code other than the two constants, is dropped without a log.
      val uri = intent.data
      if (uri != null) {
        when (requestCode) {
          RESULT_CODE_CAMERA -> {
            // With no stored callback, as in a new activity instance, the URI goes straight to the
            // view model.
            if (cameraResultCallback != null) {
              cameraResultCallback!!.invoke(uri)
            } else {
              viewModel.setMediaUri(uri)
            }
          }
          RESULT_CODE_GALLERY -> {
            if (galleryResultCallback != null) {
              galleryResultCallback!!.invoke(uri)
            } else {
              viewModel.setMediaUri(uri)
            }
          }
        }
      }
    }
  }

}
