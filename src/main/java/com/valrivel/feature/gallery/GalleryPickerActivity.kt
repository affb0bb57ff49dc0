/*
 * Runs a media picker screen that opens only after storage permission is granted and finishes at
 * once if it is refused. Once permission is granted, it loads media for the requested MIME types
 * on the IO dispatcher and shows the tab fragment. It also wires a folder overlay, toggled through
 * the view model's event, whose open or closed state drives an arrow rotation. Selections from the
 * view model go to result handlers. Results from another activity under request code 1 are checked
 * against the allowed types before being passed back. The Launcher companion builds the intent
 * whose extras the lazy fields read back.
 */
package com.valrivel.feature.gallery

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import app.base.BaseViewModelActivity
import app.base.IndicatorType
import com.valrivel.feature.gallery.media.MediaPickerTab
import app.media.picker.PickerTabsFragment
import app.util.observe
import gallery.picker.FolderTitleSetter
import gallery.picker.FolderToggleListener
import gallery.picker.GalleryPickerViewModel
import gallery.picker.NavigationClickListener
import gallery.picker.StoragePermissionRequest
import gallery.picker.folders.FoldersPickerFragment
import unnamed.GalleryResultHandler
import kotlinx.android.synthetic.main.activity_gallery_picker.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val MULTIPLE_SELECT_EXTRA_KEY = "multiSelect"
const val MEDIA_TYPES_EXTRA_KEY = "mediaTypes"
const val TAB_TO_SELECT_EXTRA_KEY = "tabToSelect"
const val STORAGE_DIR_KEY = "storage_dir"

class GalleryPickerActivity :
  BaseViewModelActivity<GalleryPickerViewModel>(GalleryPickerViewModel::class) {
  private val multiSelect: Boolean by lazy { intent.getBooleanExtra(MULTIPLE_SELECT_EXTRA_KEY, false) }

  private val mediaTypes: Array<String> by lazy { intent.getStringArrayExtra(MEDIA_TYPES_EXTRA_KEY) ?: arrayOf<String>() }

  /**
   * A missing extra falls back to MediaPickerTab.Multiple before the cast.
   */
  private val tabToSelect: MediaPickerTab by lazy { (intent.getSerializableExtra(TAB_TO_SELECT_EXTRA_KEY) ?: MediaPickerTab.Multiple) as MediaPickerTab }

  val storageDir: String by lazy { intent.getStringExtra(STORAGE_DIR_KEY) ?: "" }

  override fun getLayoutRes() = R.layout.activity_gallery_picker

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    addDisposable(StoragePermissionRequest(this){
      if (!it) {
        finish()
      } else {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          viewModel.initializeMedia(mimeTypes)
        }

        setupToolbar(IndicatorType.CLOSE)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        val pickerTabsFragment = PickerTabsFragment()
        pickerTabsFragment.arguments = Bundle().apply {
          putBoolean(MULTIPLE_SELECT_EXTRA_KEY, multiSelect)
          putSerializable(TAB_TO_SELECT_EXTRA_KEY, tabToSelect)
        }
        showFragmentWithOptions(pickerTabsFragment)

        // This shows the folder name stored under LAST_FOLDER_NAME before the view model reports a
        // selected folder. The lookup returns null when nothing is stored.
        folderTitle.text = viewModel.sessionStorage.preferences.getString("LAST_FOLDER_NAME", null)
        folderNameHolder.setOnClickListener(FolderToggleListener(this))

        observe(viewModel.selectedFolder, FolderTitleSetter(this))

        observe(viewModel.showFoldersEvent) {
          // Toggle events that arrive before media loading finishes are ignored, so the folder
          // list never opens empty.
          if (viewModel.isMediaInitialized.not()) {
            return@observe
          }
          if (isFolderVisible.not()) {
            // An existing "folders" fragment is shown again rather than added a second time. A new
            // one is created into R.id.overlay only on the first open.
            val showFoldersFragment = supportFragmentManager.findFragmentByTag("folders")
            if (showFoldersFragment != null) {
              supportFragmentManager.beginTransaction()
                .show(showFoldersFragment)
              .commit()
            } else {
              showFragment(FoldersPickerFragment(), R.id.overlay, tag = "folders")
            }

            rotateTo(180.0f)
          } else {
            hideFolders()
          }
        }

        // Each handler is created once and reused for every emission of its selection stream.
        val pickedHandler = GalleryResultHandler(0, this)
        val splitHandler = GalleryResultHandler(1, this)
        observe(viewModel.multipleSelection) { pickedHandler.invoke(it) }
        observe(viewModel.splitSelection) { splitHandler.invoke(it) }
      }
    })
  }

  private val mimeTypes: Array<String>
    get() = mediaTypes

  /**
   * This is false both when the folder fragment was never added and when it is hidden.
   */
  val isFolderVisible: Boolean
    get() = supportFragmentManager.findFragmentByTag("folders")?.isVisible ?: false

  //region ARROW SHIT
  private var arrowAnimator: ObjectAnimator? = null

  fun hideFolders() {
    val showFoldersFragment = supportFragmentManager.findFragmentByTag("folders")
    if (showFoldersFragment != null) {
      supportFragmentManager.beginTransaction()
        .hide(showFoldersFragment)
        .commit()
    }
    rotateTo(0.0f)
  }

  fun rotateTo(endPosition: Float) {
    // The running animation is cancelled first so two animators never drive the arrow at once. The
    // new one starts from the arrow's current angle, so reversing mid-turn carries on smoothly
    // over 250 ms.
    if (arrowAnimator != null) arrowAnimator!!.cancel()
    arrowAnimator = ObjectAnimator.ofFloat(arrow, "rotation", arrow.rotation, endPosition)
    arrowAnimator!!.duration = 250
    arrowAnimator!!.interpolator = LinearInterpolator()
    arrowAnimator!!.start()
  }

  //endregion

  private fun validateMediaUri(fileUri: Uri?): Boolean {
    var isValid = false
    val mimeType = fileUri?.let { contentResolver?.getType(it) }
    val isImage = mimeType?.startsWith("image") ?: false
    val isVideo = mimeType?.startsWith("video") ?: false
    val allowsImages = mimeTypes.contains("image/*")
    val allowsVideos = mimeTypes.contains("video/*")

    val validImage = isImage && allowsImages
    val validVideo = isVideo && allowsVideos

    if (validImage || validVideo) {
      isValid = true
    } else {
      val errorMsg = when {
        allowsVideos && allowsImages -> R.string.select_valid_image_or_video_file
        allowsVideos -> R.string.select_valid_video_file
        else -> R.string.select_valid_image_file
      }

      Snackbar.make(root, errorMsg, Snackbar.LENGTH_LONG)
        .show()
    }
    return isValid
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode == RESULT_OK) {
      val clipData = data?.clipData
      // Only request code 1 is validated; any other code's OK result is passed back unchecked.
      if (requestCode == 1) {
        if (clipData != null) {
          // A single invalid item among several returns early, dropping the whole result and
          // leaving the picker open.
          for (i in 0 until clipData.itemCount) {
            val uri = clipData.getItemAt(i).uri
            if (!validateMediaUri(uri)) {
              return
            }
          }
        } else {
          if (!validateMediaUri(data?.data)) {
            return
          }
        }
      }
      // A result other than RESULT_OK is ignored, so the picker stays open.
      setResult(resultCode, data)
      finish()
    }
  }

  override fun onBackPressed() {
    // Back closes an open folder overlay first and leaves the screen only when it is already
    // hidden.
    if (isFolderVisible) {
      hideFolders()
    } else {
      finish()
    }
  }

  companion object Launcher {
    fun launch(activity: Activity, requestCode: Int, mimeTypes: Array<String>, storageDirName: String, multiSelect: Boolean = false, tabToSelect: MediaPickerTab = MediaPickerTab.Multiple) {
      // The caller receives this activity's result under its own requestCode.
      activity.startActivityForResult(createIntent(activity, mimeTypes, storageDirName, multiSelect, tabToSelect), requestCode)
    }

    fun createIntent(context: Context, mediaTypes: Array<String>, storageDir: String, multiSelect: Boolean = false, tabToSelect: MediaPickerTab = MediaPickerTab.Multiple): Intent {
      return Intent(context, GalleryPickerActivity::class.java).apply {
        putExtra(MULTIPLE_SELECT_EXTRA_KEY, multiSelect)
        putExtra(MEDIA_TYPES_EXTRA_KEY, mediaTypes)
        putExtra(TAB_TO_SELECT_EXTRA_KEY, tabToSelect)
        putExtra(STORAGE_DIR_KEY, storageDir)
      }
    }
  }
}
