/*
 * Shows a bottom sheet for one guide: the cover, title and view/step counts come from the fragment
 * arguments, and each action view gets a debounced click that hands an index and this fragment to
 * GuideSheetActionListener. The parent fragment must implement DeleteGuideCallback, which onAttach
 * stores so DeleteConfirmAction can call it. onCreateView looks up every view and builds the
 * DetailBinding, which onViewCreated then fills and wires. A download started from the sheet
 * reports back through the injected view model: showProgress opens or closes a progress dialog,
 * progress updates go to that dialog, and a download result opens the export or create screen and
 * dismisses the sheet.
 */
package app.card.feedback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.helper.widget.Flow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base.DebouncedClickListener
import app.glide.ImageLoader
import app.guide.create.GuideMode
import app.guide.download.DownloadValrivelViewModel
import app.guide.model2.LoadState
import app.ui.binding.DetailBinding
import app.ui.progress.ProgressDialogFragment
import app.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.export.ExportValrivelActivity
import org.koin.android.ext.android.inject
import unnamed.GuideSheetActionListener

class GuideSheetFragment : BottomSheetDialogFragment() {
    /**
     * Implemented by the parent fragment; onGuideDeleted receives this sheet's guideId once the
     * delete is confirmed.
     */
    public interface DeleteGuideCallback {
        fun onGuideDeleted(guideId: String)
    }

    /**
     * At most one progress dialog is held at a time; showProgress replaces it or clears it, and
     * progress updates reach it only while it is set.
     */
    private var progressDialog: ProgressDialogFragment? = null

    private val repository by inject<ImageLoader>()
    val viewModel by inject<DownloadValrivelViewModel>()
    private lateinit var binding: DetailBinding
    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var deleteCallback: DeleteGuideCallback

    /**
     * These three arguments are required: requireArguments throws IllegalStateException when the
     * fragment has no arguments, and a missing key throws IllegalArgumentException the first time
     * the property is read.
     */
    val guideId by lazy { requireArguments().getString("guideId") ?: throw IllegalArgumentException("Missing guide id") }
    val shortCode by lazy { requireArguments().getString("shortCode") ?: throw IllegalArgumentException("Missing short code") }
    val guideTitle by lazy { requireArguments().getString("guideTitle") ?: throw IllegalArgumentException("Missing guide title") }
    private val viewCount: Int? by ViewUtils.argument(this, "views")
    /**
     * Bundle.getInt already returns 0 for a missing key, so steps is 0 both when there are no
     * arguments and when there is no "steps" entry.
     */
    val steps by lazy { arguments?.getInt("steps") ?: 0 }
    private val coverUrl: String? by ViewUtils.argument(this, "coverUrl")
    val skinnyGuide: String? by ViewUtils.argument(this, "skinnyGuide")

    /**
     * When showing, any earlier dialog is dismissed first, so two progress dialogs never stack;
     * when hiding, the dialog is dismissed and the reference is dropped.
     */
    fun showProgress(active: Boolean, type: LoadState?) {
        if (active) {
            progressDialog?.apply {
                dismiss()
                progressDialog = null
            }

            // The dialog can be cancelled only when type is LoadState.Loaded, and cancelling it
            // calls viewModel.cancelDownload.
            progressDialog =
                ProgressDialogFragment.Factory.createWithDefaults(
                    title = getString(R.string.downloading_your_valrivel),
                    subTitle = getString(R.string.empty),
                    cancellable = type is LoadState.Loaded,
                    cancelCallback = {
                        viewModel.cancelDownload()
                    })
            progressDialog?.show(childFragmentManager, "dialog")
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Fails as soon as the sheet is attached if the parent fragment does not implement
     * DeleteGuideCallback, and rethrows the ClassCastException with the interface's name.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            deleteCallback = parentFragment as DeleteGuideCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "parent must implement ${GuideSheetFragment.DeleteGuideCallback::class.java.canonicalName}"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_guide_sheet, container, false)

        // Fails with the resource name of the first view that is missing from the layout
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val divider1: View = findRequired(R.id.divider1)
        val divider2: View = findRequired(R.id.divider2)
        val divider3: View = findRequired(R.id.divider3)
        val editIcon: ImageView = findRequired(R.id.editIcon)
        val editLabel: TextView = findRequired(R.id.editLabel)
        val flowBottom: Flow = findRequired(R.id.flow)
        val icon: ImageView = findRequired(R.id.guideCover)
        val iconHolder: CardView = findRequired(R.id.guideCoverHolder)
        val textView5: TextView = findRequired(R.id.guideDelete)
        val textView2: TextView = findRequired(R.id.guideDuplicate)
        val flowTop: Flow = findRequired(R.id.guideEdit)
        val textView4: TextView = findRequired(R.id.guideInfo)
        val textView1: TextView = findRequired(R.id.guideLink)
        val titleText: TextView = findRequired(R.id.guideName)
        val shareVideosFlow: Flow = findRequired(R.id.guideShareVideos)
        val statsText: TextView = findRequired(R.id.guideStats)
        val viewText: TextView = findRequired(R.id.guideView)
        // The layout's root must be a CoordinatorLayout or this cast throws ClassCastException;
        // the root is passed to DetailBinding twice.
        val rootView: CoordinatorLayout = view as CoordinatorLayout
        val linkIcon: ImageView = findRequired(R.id.shareVideosIcon)
        val subtitleText: TextView = findRequired(R.id.shareVideosLabel)

        // The argument order must match DetailBinding's constructor, because many parameters share
        // a type and a swapped pair would still compile.
        binding = DetailBinding(
            rootView, divider1, divider2, divider3, editIcon, editLabel, flowBottom, icon, iconHolder, textView5,
            textView2, flowTop, textView4, textView1, titleText, shareVideosFlow, statsText, viewText, rootView,
            linkIcon, subtitleText
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a cover URL, no image is loaded into the cover view.
        if (coverUrl != null) {
            ViewUtils.loadWithPlaceholder(repository, coverUrl!!, binding.icon)
        }
        binding.textView3.text = guideTitle

        // The plural form is picked by steps, and the string receives viewCount and then steps, so
        // steps = 3 with 120 views formats the plural with 120 and 3. A steps value of 0 or less,
        // which is also what an absent argument gives, uses the views-only string instead.
        if (steps > 0) {
            binding.textView1.text = resources.getQuantityString(R.plurals.views_steps_count, steps, viewCount, steps)
        } else {
            binding.textView1.text = getString(R.string.views_only, viewCount)
        }

        with(binding) {
            // Each index from 0 to 6 selects one GuideSheetActionListener action, and every click is
            // debounced: view, edit, delete, link, share videos, stats, duplicate (the binding's
            // fields hold those views in the order onCreateView passes them).
            textView5.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(0, this@GuideSheetFragment).invoke(it) })
            flowMiddle.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(1, this@GuideSheetFragment).invoke(it) })
            titleText.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(2, this@GuideSheetFragment).invoke(it) })
            textView2.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(3, this@GuideSheetFragment).invoke(it) })
            flowBottom.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(4, this@GuideSheetFragment).invoke(it) })
            textView4.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(5, this@GuideSheetFragment).invoke(it) })
            subtitleText.setOnClickListener(DebouncedClickListener { GuideSheetActionListener(6, this@GuideSheetFragment).invoke(it) })
        }

        with(viewModel) {
            // Progress values are dropped while no progress dialog is showing.
            ViewUtils.observe(this@GuideSheetFragment, progressLiveData) { progressDialog?.updateProgress(it) }
            // Share opens the export screen, Duplicate opens the create screen in Create mode, and
            // any other action opens it in Edit mode; the sheet is dismissed after each of these.
            ViewUtils.observe(this@GuideSheetFragment, guideDownloadResult) {
                when (it.action) {
                    DownloadValrivelViewModel.DownloadAction.Share -> {
                        ExportValrivelActivity.start(
                            requireActivity(), it.draftId, it.publishedGuideId!!, shortCode, guideTitle
                        )
                    }

                    DownloadValrivelViewModel.DownloadAction.Duplicate -> {
                        GuideCreateActivity.start(
                            requireActivity(), it.draftId, GuideMode.Create, it.publishedGuideId
                        )
                    }

                    else -> {
                        GuideCreateActivity.start(
                            requireActivity(), it.draftId, GuideMode.Edit, it.publishedGuideId
                        )
                    }
                }
                dismiss()
            }

            // Card state and errors go to separate observers, and each of them is given this
            // fragment.
            ViewUtils.observe(this@GuideSheetFragment, stateLiveData, CardEventObserver(this@GuideSheetFragment))
            ViewUtils.observe(this@GuideSheetFragment, errorLiveData, ErrorSnackbarObserver(this@GuideSheetFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The sheet binds its views once in onCreateView and keeps no view cache, so there is nothing to clear. */
    fun clearViewCache() = Unit

    companion object {
        /** The one sheet type; GuideSheetActionListener reads it before each action. */
        const val defaultType = 0
    }
}
