/*
 * Hosts the guide editor. onCreate places a CreateGuideFragment configured from the intent extras,
 * binds view-model event streams to handler objects, and starts the guide-loading coroutine with
 * the guide id and the default theme. Media picked elsewhere comes back through onActivityResult,
 * where the request code decides whether URIs become new steps, replace existing media, become the
 * cover or are inserted at a step. The lazily read extras are shared by onCreate and
 * onBackPressed, so both apply the same discard rule. Back presses first unwind child fragment
 * stacks and may then ask before discarding the draft.
 */
package com.valrivel.feature.guide

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import app.base.BaseViewModelActivity
import app.prefs.ServiceException
import app.guide.model2.Step
import com.valrivel.data.models.ThemeModel
import app.util.observe
import app.util.observeRetry
import app.dialog.GenericDialog
import app.camera.action.CaptureType
import app.guide.create2.CreateGuideFragment
import app.guide.create2.GuideCreateInitLambda
import app.guide.create2.GuideCreateViewModel
import app.guide.create2.ImportMultipleStepsContinuation
import com.valrivel.feature.guide.create.ReplaceMode
import app.guide.create2.SetCoverMediaContinuation
import app.guide.create2.startWebImport
import app.guide.create.AudioPermissionHandler
import app.guide.create.CardSelectHandler
import app.guide.create.ContainerRatioListener
import app.guide.create.CreateMediaReference
import app.guide.create.CreateState
import app.guide.create.DeleteResultHandler
import app.guide.create.GalleryLauncher
import app.guide.create.OptionSelectedHandler
import app.guide.create.PublishErrorHandler
import app.guide.create.RefreshHandler
import app.guide.dialog.IntroGuideDialog
import app.media.picker.PickerType
import app.linkinput.LinkInputDialog
import kotlinx.coroutines.launch
import unnamed.GuideCreateResultHandler

/**
 * Implements IntroGuideListener so the intro dialog built in importDialogLazy reports its four
 * choices back to this activity.
 */
class GuideCreateActivity :
    BaseViewModelActivity<GuideCreateViewModel>(GuideCreateViewModel::class),
    IntroGuideDialog.IntroGuideListener {

    val guideIdLazy = lazy {
        // Zero is the default when the extra is missing, so an id of 0 is treated as no guide and
        // yields null.
        val id = intent.getLongExtra("id", 0L)
        if (id != 0L) id else null
    }

    private val modeLazy = lazy {
        // Read once on first access. Both companion launchers put this extra, and the cast fails
        // if the intent lacks it.
        intent.getSerializableExtra("mode") as GuideCreateMode
    }

    private val deleteOnCancelLazy = lazy {
        // Defaults to false. start() never sets it, while launchForResult always does.
        intent.getBooleanExtra("deleteOnCancel", false)
    }

    private val importDialogLazy = lazy {
        // Passes this activity both as the context and as the listener for the dialog's callbacks.
        IntroGuideDialog(this, this)
    }

    private val publishedGuideIdLazy = lazy {
        // Null when the extra is absent. launchForResult only puts it when it is non-null.
        intent.getStringExtra("publishedGuideId")
    }

    override fun getLayoutRes() = R.layout.activity_guide_create

    override fun showProgress() {
    }

    override fun showError(throwable: Throwable) {
        // Only publish-guide ServiceExceptions are swallowed. Every other throwable, including
        // other ServiceException types, goes to the base handler.
        if (throwable is ServiceException &&
            throwable.type == ServiceException.ErrorType.PUBLISH_GUIDE_ERROR
        ) {
            // Publish errors are not shown here
        } else {
            super.showError(throwable)
        }
    }

    fun resolveMimeType(uri: Uri, wasImported: Boolean): String {
        // Files already in app storage are typed by the view model and others by the content
        // resolver. Either way an unknown type comes back as an empty string, never null.
        return if (wasImported) {
            viewModel.resolveMimeType(uri) ?: ""
        } else {
            contentResolver.getType(uri).orEmpty()
        }
    }

    fun requestCameraPermission(
        mimeTypes: Array<String>,
        tag: Int,
        maxDurationSeconds: Int,
        captureType: CaptureType?
    ) {
        // Skips the request entirely once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            // Camera is requested first, and storage is requested only inside its callback. The
            // last callback is an AudioPermissionHandler built from a CreateState holding the
            // capture arguments and the value passed to the camera callback.
            requestPermissionWithRx(
                Manifest.permission.CAMERA,
                rxPermissions
            ) {
                requestPermissionWithRx(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    rxPermissions,
                    AudioPermissionHandler(CreateState(this, mimeTypes, tag, maxDurationSeconds, captureType), it)
                )
            }
        }
    }

    fun showImportFromWebDialog(url: String?, isRepeat: Boolean) {
        // Destructures a three-element list of string resources into title, message and positive
        // button text. The retry texts are used when isRepeat is true.
        val (title, message, positiveBtnText) = if (isRepeat) {
            listOf(
                R.string.import_from_web_instruction_title_retry,
                R.string.import_from_web_instruction_description_retry,
                R.string.try_again
            )
        } else {
            listOf(
                R.string.import_from_web_instruction_title,
                R.string.import_from_web_instruction_description,
                R.string.import_action
            )
        }

        // The second lambda is an empty negative action. A null URL starts nothing but still
        // dismisses the intro dialog.
        LinkInputDialog.newInstance(url, title, message, positiveBtnText, { _, updatedUrl ->
            if (updatedUrl != null) {
                // Only one web import runs at a time
                viewModel.webImportJob?.cancel()
                // The job is stored so that the next confirmed URL can cancel this one before
                // starting.
                viewModel.webImportJob = viewModel.viewModelScope.launch {
                    startWebImport(viewModel, updatedUrl)
                }
            }
            importDialog.dismiss()
        }, {}).show(supportFragmentManager, dialogTag)
    }

    // IntroGuideListener
    override fun onShoot() {
        // onShoot and onSplit switch the picker tab (to Split and to Multiple) before closing the
        // intro dialog, while onPick only closes it.
        viewModel.selectTab(PickerType.Split)
        importDialog.dismiss()
    }

    override fun onPick() {
        importDialog.dismiss()
    }

    override fun onSplit() {
        viewModel.selectTab(PickerType.Multiple)
        importDialog.dismiss()
    }

    override fun onImport() {
        // Opens the link dialog with no prefilled URL and the first-attempt texts. The intro
        // dialog stays open until that dialog's action dismisses it.
        showImportFromWebDialog(null, false)
    }

    /**
     * Delegates to importDialogLazy, so the dialog is built on its first access from any caller.
     */
    val importDialog get() = importDialogLazy.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and request codes outside mediaRequestCodes, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // True when the returned files are marked as already in app files. This selects how
            // MIME types are resolved and is passed on to the import and replace calls.
            val importedFile = data?.getBooleanExtra("already_in_app_files", false) ?: false
            if (requestCode in mediaRequestCodes) {
                val clipData = data?.clipData
                val dataUri = data?.data
                // Multiple selections arrive as clipData and take priority over a single data URI.
                if (clipData != null) {
                    val collection = mutableListOf<Pair<Uri, String>>()
                    val list = 0 until clipData.itemCount
                    list.forEach { index ->
                        val clipDataUri = clipData.getItemAt(index).uri
                        val mimeType = resolveMimeType(clipDataUri, importedFile)
                        collection.add(Pair(clipDataUri, mimeType))
                    }
                    // With clipData, code 9 replaces existing media. Every other listed code
                    // imports all items as new steps after the latest guide version is ensured,
                    // and that job is kept in importStepsJob.
                    if (requestCode != 9) {
                        viewModel.importStepsJob = viewModel.ensureLatestGuideVersion(
                            ImportMultipleStepsContinuation(
                                viewModel,
                                importedFile,
                                collection
                            )
                        )
                    } else {
                        viewModel.replaceUris(collection, ReplaceMode.Default, importedFile)
                    }
                } else if (dataUri != null) {
                    val mimeType = resolveMimeType(dataUri, importedFile)
                    // Only codes 5, 9, 1 and 4 have a branch here, so code 8 with a single URI
                    // does nothing.
                    when (requestCode) {
                        5 -> {
                            // First card that is not a product card and has no media yet
                            val stepIndex = viewModel.guide?.cards?.indexOfFirst {
                                it.card.type != Step.StepType.PRODUCTS_V2 && it.card.localMedia.isEmpty()
                            }
                                ?: -1
                            viewModel.insertMedia(dataUri, mimeType, stepIndex, importedFile)
                        }
                        9 -> {
                            // Wraps the single URI in a one-element list so it takes the same
                            // replaceUris path as clipData.
                            viewModel.replaceUris(
                                listOf(Pair(dataUri, mimeType)),
                                ReplaceMode.Default,
                                importedFile
                            )
                        }
                        1 -> {
                            // Sets the cover only after the latest guide version is ensured.
                            // Unlike the multi-import path, this job is not stored.
                            viewModel.ensureLatestGuideVersion(
                                SetCoverMediaContinuation(
                                    viewModel,
                                    dataUri,
                                    mimeType
                                )
                            )
                        }
                        4 -> {
                            // Inserts at the step before the current one: with stepIndex 3 the
                            // target index is 2. The imported-file flag is always false here.
                            viewModel.insertMedia(
                                dataUri,
                                mimeType,
                                viewModel.stepIndex - 1,
                                false
                            )
                        }
                    }
                } else {
                    // Neither clipData nor data was returned. The user sees a snackbar, and the
                    // request code and intent are logged as an error.
                    findViewById<FrameLayout>(R.id.baseFragmentContent).also {
                        Snackbar.make(
                            it,
                            getString(R.string.error_media_import_fail),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    val iaE = IllegalStateException("Importing media data does not exist, requestCode=$requestCode, data=$data")
                    timber.log.Timber.e(iaE)
                }
            }
        }
    }

    override fun onBackPressed() {
        // The base handler gets the first chance, and a true result ends handling.
        if (handleBackPressed()) return
        // Next, the first visible fragment with entries in its child back stack pops one entry and
        // stops.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment.isVisible) {
                val canPop = fragment.childFragmentManager
                if (canPop.backStackEntryCount > 0) {
                    canPop.popBackStack()
                    return
                }
            }
        }

        val mode = modeLazy.value
        if (mode == GuideCreateMode.Edit) {
            // The Edit-mode prompt appears only at the root of the activity back stack, and only
            // when the draft should be deleted on cancel or no caller awaits a result. Confirming
            // deletes the draft, and cancel just closes the dialog.
            var isRootFragment = supportFragmentManager.backStackEntryCount == 0
            if (isRootFragment && (deleteOnCancelLazy.value || callingActivity == null)) {
                GenericDialog.create(
                    description = R.string.are_you_sure_you_want,
                    title = R.string.discard_changes,
                    primaryButtonTitle = R.string.discard,
                    primaryButtonAction = { viewModel.deleteCurrentDraft() },
                    secondaryButtonTitle = R.string.cancel
                ).show(supportFragmentManager, dialogTag)
                return
            }
        }
        // Pro users get the draft prompt, where keep continues with the default back behavior.
        // Other users go straight back.
        if (viewModel.isPro()) {
            // Ask whether to discard or keep the draft
            GenericDialog.create(
                description = R.string.are_you_sure_you_want_emtpy_draft,
                title = R.string.discard_draft,
                primaryButtonTitle = R.string.discard,
                primaryButtonAction = { viewModel.deleteCurrentDraft() },
                secondaryButtonTitle = R.string.keep,
                secondaryButtonAction = { callSuperBackPressed() }
            ).show(supportFragmentManager, dialogTag)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Lets the keep action run the base back behavior directly, without repeating the checks in
     * onBackPressed.
     */
    private fun callSuperBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val mode: GuideCreateMode = modeLazy.value
        // Same discard rule as onBackPressed: an activity started without a result request always
        // deletes on cancel.
        val deleteOnCancel = deleteOnCancelLazy.value || callingActivity == null
        val fragment = CreateGuideFragment()
        // The fragment receives the derived discard flag, not the raw intent extra.
        fragment.arguments = Bundle().apply {
            putSerializable("data_1", mode)
            putBoolean("data_2", deleteOnCancel)
        }
        showFragmentWithOptions(fragment)

        with(viewModel) {
            // Each stream is bound to a handler holding this activity. The three
            // GuideCreateResultHandler instances differ only by their first argument: 0, 1 and 2.
            observe(guideWithProducts, CardSelectHandler(this@GuideCreateActivity))
            GuideCreateResultHandler(0, this@GuideCreateActivity).let { handler -> observeRetry(invalidVideoEvent) { handler.invoke(it) } }
            GuideCreateResultHandler(1, this@GuideCreateActivity).let { handler -> observeRetry(navigateEvents) { handler.invoke(it) } }
            observeRetry(cardTypeEvent, CreateMediaReference(this@GuideCreateActivity))
            GuideCreateResultHandler(2, this@GuideCreateActivity).let { handler -> observeRetry(addCardEvent) { handler.invoke(it) } }
            observeRetry(mediaEvents, GalleryLauncher(this@GuideCreateActivity))
            observeRetry(draftDeletedEvents, DeleteResultHandler(this@GuideCreateActivity))
            observeRetry(publishErrorEvents, PublishErrorHandler(this@GuideCreateActivity))
            observeRetry(importError, OptionSelectedHandler(this@GuideCreateActivity))
            // RefreshHandler receives the view model rather than the activity.
            observeRetry(refreshSignal, RefreshHandler(viewModel))

            val guideId = guideIdLazy.value
            val themeModel = ThemeModel.defaultThemeEntity()

            val publishedGuideId = publishedGuideIdLazy.value
            if (publishedGuideId != null) {
                trackEditPublishedGuide(publishedGuideId)
            }
            // Captures the current state as initialState before the init coroutine is launched.
            // That coroutine's job is kept in createJob.
            initialState = stateLiveData.value
            this.publishedGuideId = publishedGuideId
            createJob = viewModelScope.launch(block = GuideCreateInitLambda(this, guideId, themeModel))
        }
        // Any later finish reports RESULT_OK to the caller unless a different result is set
        // afterwards.
        setResult(Activity.RESULT_OK)

        // Set by launchForResult when goToLinkDialog is true. It opens the intro dialog, not the
        // link dialog directly.
        if (intent.action == "openModal") {
            importDialog.show()
        }

        val fileManager = viewModel.fileManager
        val internalStorage = Environment.getDataDirectory()
        val stat = StatFs(internalStorage.path)
        // Total size of the data partition, computed as block size times block count.
        val bytesAvailable = stat.blockSizeLong * stat.blockCountLong
        timber.log.Timber.d("Total internal storage: " + fileManager.toGigabytes(bytesAvailable))
        val internalStorage2 = Environment.getDataDirectory()
        val stat2 = StatFs(internalStorage2.path)
        // Counts only the blocks available to apps.
        val availableBytes = stat2.blockSizeLong * stat2.availableBlocksLong
        timber.log.Timber.d("Available internal storage: " + fileManager.toGigabytes(availableBytes))
        // For 64 GB total and 5 GB available, the ratio is about 0.078, which is below 0.1, so the
        // event fires even with more than two gigabytes free. With 100 GB total and 1.5 GB free,
        // the size test fires instead.
        val percentage = availableBytes.toFloat() / bytesAvailable
        // Low on free internal storage
        val underTwoGigabytes = fileManager.toGigabytes(availableBytes) < 2.0f
        if (percentage < 0.1 || underTwoGigabytes) {
            // postValue delivers to the navigateEvents observer registered above.
            viewModel.navigateEvents.postValue(Unit)
        }

        val container = findViewById<ConstraintLayout>(R.id.parentContainer)
        val aspectRatioString: String
        // The ratio is applied now only if the container has a completed layout. Otherwise
        // ContainerRatioListener is attached for later layout changes.
        val hasFinishedLayout = container.isLaidOut && !container.isLayoutRequested
        if (hasFinishedLayout) {
            // A zero-size container falls back to the display size. For a 1080 by 2340 container,
            // the ratio is H,1080:2340, so the fragment container's height follows its width in
            // the container's proportions.
            aspectRatioString = if (container.width > 0 && container.height > 0) {
                "H,${container.width}:${container.height}"
            } else {
                val metrics: DisplayMetrics = resources.displayMetrics
                "H,${metrics.widthPixels}:${metrics.heightPixels}"
            }
            findViewById<FrameLayout>(R.id.fragmentContainer).also {
                val layoutParams =
                    it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = aspectRatioString
                it.layoutParams = layoutParams
            }
        } else {
            container.addOnLayoutChangeListener(ContainerRatioListener(this))
        }
    }

    override fun onDestroy() {
        // Removes a dialog still attached under dialogTag. commitAllowingStateLoss avoids an
        // exception when state has already been saved.
        val dialog = supportFragmentManager.findFragmentByTag(dialogTag)
        if (dialog != null) {
            with(supportFragmentManager.beginTransaction()) {
                remove(dialog)
                commitAllowingStateLoss()
            }
        }
        super.onDestroy()
    }

    companion object {

        /**
         * Request codes whose results are handled as media returns in onActivityResult.
         */
        private val mediaRequestCodes = setOf(1, 4, 5, 8, 9)

        /**
         * Starts without a result request, so callingActivity is null in the new activity and its
         * discard flag is always true.
         */
        fun start(activity: Context, guideId: Long?, mode: GuideCreateMode, publishedGuideId: String?) {

            val intent = Intent(activity, GuideCreateActivity::class.java).apply {
                // The id and the published id are put even when they are null.
                putExtra("id", guideId)
                putExtra("mode", mode)
                putExtra("publishedGuideId", publishedGuideId)
            }
            activity.startActivity(intent)
        }

        fun launchForResult(
            activity: Activity,
            requestCode: Int,
            guideId: Long? = null,
            mode: GuideCreateMode = GuideCreateMode.Create,
            publishedGuideId: String? = null,
            deleteOnCancel: Boolean = false,
            goToLinkDialog: Boolean = false
        ) {
            // Optional values are put only when present, while mode and deleteOnCancel are always
            // set.
            val intent = Intent(activity, GuideCreateActivity::class.java).apply {
                putExtra("mode", mode)
                guideId?.let {
                    putExtra("id", it)
                }
                publishedGuideId?.let {
                    putExtra("publishedGuideId", it)
                }
                putExtra("deleteOnCancel", deleteOnCancel)
                if (goToLinkDialog) {
                    action = "openModal"
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
