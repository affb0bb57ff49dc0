/*
 * Shows a bottom sheet of actions for one guide. Which buttons appear depends on whether the guide
 * is the user's own and whether the stored user is an admin. The share buttons start a download
 * through the injected view model. The sheet observes that model's progress, state, result and
 * error streams: it shows a progress dialog while a download is blocking and closes itself once a
 * result or error arrives. Block, report, dismissal and error events go to the host activity
 * through MoreOptionsCallback. onAttach requires the activity to implement that interface.
 */
package app.guide.moreoptions

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.guide.download.DownloadValrivelViewModel
import app.guide.download.DownloadValrivelViewModel.DownloadAction
import app.guide.model2.LoadState
import app.guide.model2.ProgressState
import app.prefs.AppPrefs
import app.ui.progress.ProgressDialogFragment
import app.util.observe
import app.util.setOnDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.guide.export.ExportValrivelActivity
import org.koin.android.ext.android.inject

class MoreOptionsDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_GUIDE_ID = "guide_id"
        private const val ARG_SHORT_CODE = "short_code"
        private const val ARG_TITLE = "title"
        private const val ARG_IS_USER_GUIDE = "is_user_guide"
    }

    private val appPrefs: AppPrefs by inject()
    val downloadValrivelViewModel: DownloadValrivelViewModel by inject()
    /**
     * Read from the arguments on first access. It throws if there is no arguments bundle or the
     * key is missing, so callers must supply every string argument.
     */
    val guideId: String by lazy {
        requireArguments().getString(ARG_GUIDE_ID) ?: throw IllegalArgumentException("Missing guide id")
    }
    /**
     * Only read when a share result arrives, so a missing short code or title fails at that point
     * rather than at creation.
     */
    private val shortCode: String by lazy {
        requireArguments().getString(ARG_SHORT_CODE) ?: throw IllegalArgumentException("Missing short code")
    }
    private val title: String by lazy {
        requireArguments().getString(ARG_TITLE) ?: throw IllegalArgumentException("Missing guide title")
    }
    /**
     * getBoolean returns false when the key is absent, so a missing flag treats the guide as
     * someone else's.
     */
    private val isUserGuide: Boolean by lazy {
        requireArguments().getBoolean(ARG_IS_USER_GUIDE)
    }
    /**
     * Set in onAttach, which runs before any view callback uses it.
     */
    lateinit var moreOptionsCallback: MoreOptionsCallback
    /**
     * Holds the single progress dialog currently shown. updateLoadingState replaces it and
     * onDestroyView clears it.
     */
    private var loadingDialog: ProgressDialogFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown with a message naming the interface the activity must
            // implement.
            moreOptionsCallback = activity as MoreOptionsCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement " + MoreOptionsCallback::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_preview_more_options_save, container, false)
    }

    override fun onDestroyView() {
        // Closes any progress dialog still open before the view goes away, so it does not outlive
        // the sheet.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, including the button handlers and the result and error
        // observers.
        moreOptionsCallback.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets up three layouts. Own guide: Share only, with Block hidden. Admin on another's
        // guide: Share as admin plus Block. Anyone else: Block only, with the admin share button
        // left at its layout visibility.
        if (isUserGuide) {
            requireView().findViewById<TextView>(R.id.buttonShare).apply {
                visibility = View.VISIBLE
                setOnDebouncedClickListener { downloadGuide(DownloadAction.Share) }
            }
            requireView().findViewById<TextView>(R.id.buttonBlock).apply {
                visibility = View.GONE
            }
            requireView().findViewById<View>(R.id.blockSeparator).apply {
                visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.buttonShareAdmin).apply {
                visibility = View.GONE
            }
        } else {
            val user: User? = appPrefs.user
            if (user != null && user.isAdmin) {
                requireView().findViewById<TextView>(R.id.buttonShareAdmin).apply {
                    visibility = View.VISIBLE
                    setOnDebouncedClickListener { downloadGuide(DownloadAction.ShareAsAdmin) }
                }
                requireView().findViewById<TextView>(R.id.buttonShare).apply {
                    visibility = View.GONE
                }
                showBlockButton()
            } else {
                requireView().findViewById<TextView>(R.id.buttonShare).apply {
                    visibility = View.GONE
                }
                showBlockButton()
            }
        }

        requireView().findViewById<TextView>(R.id.buttonReport).setOnDebouncedClickListener {
            // Report hands the guide id to onGuideLinkReady and then closes the sheet.
            moreOptionsCallback.onGuideLinkReady(guideId)
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.buttonCancel).setOnDebouncedClickListener {
            dismiss()
        }

        observe(downloadValrivelViewModel.progressLiveData) {
            // Progress updates reach the dialog only while one exists and are dropped otherwise.
            loadingDialog?.updateProgress(it)
        }

        // Every download result closes the sheet. Only a share opens the export screen.
        observe(downloadValrivelViewModel.guideDownloadResult) {
            when (it.action) {
                DownloadAction.Share,
                DownloadAction.ShareAsAdmin -> {
                    // The export screen gets the draft and published ids from the result, and the
                    // short code and title from the arguments.
                    ExportValrivelActivity.start(
                        requireActivity(),
                        it.draftId,
                        it.publishedGuideId,
                        shortCode,
                        title,
                        foreignCreator = it.foreignCreator
                    )
                }
                else -> {
                }
            }
            dismiss()
        }

        // Blocking opens a progress dialog and Idle closes it. Any other state leaves the dialog
        // as it is.
        observe(downloadValrivelViewModel.stateLiveData) { state ->
            when (state) {
                is ProgressState.Blocking -> updateLoadingState(true, state.progressType)
                is ProgressState.Idle -> updateLoadingState(false, null)
                else -> {}
            }
        }

        observe(downloadValrivelViewModel.errorLiveData) {
            // Any download error closes the sheet and is passed on to the host.
            dismiss()
            moreOptionsCallback.onError(it)
        }
    }

    private fun showBlockButton() {
        requireView().findViewById<TextView>(R.id.buttonBlock).apply {
            visibility = View.VISIBLE
            setOnDebouncedClickListener {
                moreOptionsCallback.onBlockGuide(guideId)
                dismiss()
            }
        }
        requireView().findViewById<View>(R.id.blockSeparator).apply {
            visibility = View.VISIBLE
        }
    }

    private fun downloadGuide(action: DownloadAction) {
        // The action travels with the download, so the result observer can tell whether to open
        // the export screen.
        downloadValrivelViewModel.handlePublishedOpen(guideId, action)
    }

    private fun updateLoadingState(
        loading: Boolean,
        progressType: LoadState?
    ) {
        // Any earlier dialog is dismissed first, so repeated Blocking states never stack dialogs.
        loadingDialog?.dismiss()
        loadingDialog = null
        if (loading) {
            loadingDialog = ProgressDialogFragment.newInstance(
                title = getString(R.string.downloading_your_valrivel),
                message = getString(R.string.empty),
                indeterminate = (progressType !is LoadState.Loaded),
                cancelCallback = { downloadValrivelViewModel.cancelDownload() }
            )
            loadingDialog?.show(childFragmentManager, "dialog")
        }
    }
}
