package app.guide.create2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BindingViewModelFragment
import app.guide.create.GuideMode
import app.guide.fontselector.FontType
import app.guide.style.DraftThemeCallback
import app.guide.style.preset.PresetTheme
import app.guide.stylecolor.StyleColorWithOption
import app.preview.model.TransitionType
import app.style.color.custom.CustomHexColors
import app.theme.base.ThemeCallback
import app.guide.model.LinkTarget
import app.guide.model2.MediaLabel
import app.guide.model2.Step
import app.guide.model.GuideSection
import app.guide.model2.TitleModel
import app.guide.products.MediaInput
import app.media.picker.PickerType
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalCardWithRelations
import app.selredex.entity.LocalProductV2InstanceEntity
import app.util.ViewUtils
import app.util.setClickListener
import app.valrivel.model.ProductV2Instance
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.reorder.ReorderCardsActivity
import app.valrivel.model.ProductSuggestion
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FragmentClickLambda

/**
 * The guide editor: the draft's cards in a list, with discard, styles, add card, gallery, music,
 * preview, reorder and publish. Shares the
 * activity's GuideCreateViewModel; arguments data_1 (the mode) and data_2 (delete on cancel).
 */
class CreateGuideFragment :
    BindingViewModelFragment<GuideCreateViewModel, FragmentGuideCreateBinding>(GuideCreateViewModel::class),
    GuideAdapter.GuideCreateListener, ThemeCallback {

    val REQUEST_METADATA = 11
    val REQUEST_LOGIN = 12
    val musicRequestCode = 13
    val productRequestCode = 14

    lateinit var binding: FragmentGuideCreateBinding
    var previewAdapter: GuideAdapter? = null
    var loadingDialog: DialogFragment? = null
    var migrationJob: Job? = null
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /** The editor's scale and offset when it comes back from the advanced editor, revealed once. */
    var scaleTranslation: ScaleTranslation? = null
    val showAdvancedArg = MutableLiveData<Boolean>()
    private var pendingAction: (() -> Unit)? = null
    /** The style screens shown in stylesContainer call this fragment as their ThemeCallback. */
    val styles by lazy { DraftThemeCallback(this) }

    override fun getViewModel(): GuideCreateViewModel = (requireActivity() as GuideCreateActivity).viewModel

    override fun createBinding(): ViewBinding =
        FragmentGuideCreateBinding.inflate(layoutInflater, null).also { binding = it }

    fun getGuideType(): GuideMode = arguments?.getSerializable("data_1") as? GuideMode ?: GuideMode.Create

    fun getNavigator(): BaseActivity = requireActivity() as BaseActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = GuideAdapter(this)
        previewAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.publishButton.setOnClickListener { DraftValidationClickHandler(this)(it) }
        binding.closeButton.setOnClickListener { DiscardClickHandler(this)(it) }
        binding.reorderButton.setOnClickListener { openReorder() }
        ViewUtils.observe(viewLifecycleOwner, viewModel.cardsLiveData, ListUpdateHandler(this))
        viewModel.mainViewModel = styles.mainViewModel
        view.findViewById<View>(R.id.stylesOpenSmall).setOnClickListener { stylesSheetLambda(1)(it) }
        view.findViewById<View>(R.id.addCardOpen).setClickListener { FragmentClickLambda(0, this).invoke(it) }
        view.findViewById<View>(R.id.galleryOpen).setClickListener { FragmentClickLambda(1, this).invoke(it) }
        view.findViewById<View>(R.id.musicOpen).setClickListener { FragmentClickLambda(2, this).invoke(it) }
        view.findViewById<View>(R.id.previewOpen).setClickListener { FragmentClickLambda(3, this).invoke(it) }
        ViewUtils.observe(viewLifecycleOwner, viewModel.previewEvent, MediaFlowObserver(viewModel, this))
        // The publish's media are being processed: the progress dialog follows them and publishes once they are ready.
        ViewUtils.observe(viewLifecycleOwner, viewModel.publishStartEvents) { ShowDialogAction(this)() }
        // Published: the draft is deleted, and the editor closes (DeleteResultHandler).
        ViewUtils.observe(viewLifecycleOwner, viewModel.publishedEvent) { viewModel.deleteCurrentDraft() }
    }

    private fun openReorder() {
        val intent = Intent(requireContext(), ReorderCardsActivity::class.java)
            .putExtra("id", viewModel.guide?.selreDex?.rowId)
        startActivityForResult(intent, REQUEST_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The metadata screen comes back once tags and links are set: the guide is published.
            REQUEST_METADATA -> if (resultCode == android.app.Activity.RESULT_OK) viewModel.publish()
            // Reordered cards are stored by the reorder screen; the draft is read again.
            REQUEST_LOGIN -> viewLifecycleOwner.lifecycleScope.launch { viewModel.reloadGuide(false) }
            // The music picker returns the chosen song, or none when the guide's song was removed.
            musicRequestCode -> if (resultCode == android.app.Activity.RESULT_OK) viewModel.guide?.let { guide ->
                guide.selreDex.musicUrl = data?.getParcelableExtra<app.guide.model2.Song>("data1")?.url
                viewLifecycleOwner.lifecycleScope.launch { viewModel.saveCards(guide.cards.orEmpty()) }
            }
            // The product-entry screen's input opens the product form; the form's product is added to the card at its position.
            productRequestCode -> if (resultCode == android.app.Activity.RESULT_OK && data != null) data.getParcelableExtra<MediaInput>("data1")?.let {
                startActivityForResult(com.valrivel.feature.guide.products.EnterProductV2Activity.createIntent(requireContext(), it, data.getIntExtra("data2", 0), viewModel.getStorageDirName(), false), productRequestCode)
            } ?: (data.getParcelableExtra<app.guide.products.ProductFormAction>("RESULT_PRODUCT_OUTPUT") as? app.guide.products.ProductFormAction.AddToCard)?.productInstance?.let { product ->
                val guide = viewModel.guide ?: return
                // The editor's item 0 is the cover; item p is the draft's card p - 1 in order. From the cover, or a draft without
                // cards, the product goes to the guide's products card, made after the cards when there is none.
                val cards = guide.cards.orEmpty().sortedBy { it.card.orderno ?: 0 }
                (cards.getOrNull(data.getIntExtra("RESULT_POSITION", 0) - 1) ?: cards.firstOrNull { it.card.type == Step.StepType.PRODUCTS_V2 }
                    ?: LocalCardWithRelations().also { it.card = LocalCardEntity().apply { type = Step.StepType.PRODUCTS_V2 }; guide.cards = cards + it })
                    .card.let { it.productInstances = it.productInstances.orEmpty() +
                    LocalProductV2InstanceEntity(localCardId = it.rowId, productId = product.productId, description = product.description, quantity = product.quantity, units = product.units) }
                viewLifecycleOwner.lifecycleScope.launch { viewModel.saveCards(guide.cards.orEmpty()) }
            }
        }
    }

    fun popBackStackIfNeeded() {
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack()
    }

    fun updateScrollState(smooth: Boolean) {
        val position = viewModel.stepIndex
        if (smooth) binding.recyclerView.smoothScrollToPosition(position) else binding.recyclerView.scrollToPosition(position)
    }

    fun selectAction(actionId: Int) {
        view?.findViewById<View>(actionId)?.isSelected = true
    }

    fun onNextStep() {
        viewModel.stepIndex = (viewModel.stepIndex + 1).coerceAtMost((previewAdapter?.itemCount ?: 1) - 1)
        updateScrollState(true)
    }

    fun runPendingAction() {
        pendingAction?.invoke()
        pendingAction = null
    }

    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            action()
        }
    }

    fun <T : View> findViewCached(id: Int): T = requireView().findViewById(id)

    fun showMediaFailureSnackbar() {
        Snackbar.make(binding.root, R.string.error_media_import_fail, Snackbar.LENGTH_LONG).show()
    }

    /** The media of the cover or of the card at [index] (among the step and text cards) failed at [stage]. */
    fun showMediaFailureSnackbar(section: GuideSection?, index: Int, stage: String) {
        val card = if (section == GuideSection.Cover) getString(R.string.cover) else getString(R.string.card_number, index + 1)
        Snackbar.make(binding.root, getString(R.string.error_media_processing_failed, card, stage), Snackbar.LENGTH_LONG).show()
    }

    // GuideCreateListener

    /** Opens the card editing tools on the card's media; the pip (fullScreen) opens the cover picker. */
    override fun onEditMediaClicked(transitionViews: GuideCreateTransitionViews, type: Step.StepType, fullScreen: Boolean) {
        val fragment = app.editor.advanced.AdvancedModeFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("data_1", if (type == Step.StepType.COVER) app.editor.advanced.CardMode.Cover else app.editor.advanced.CardMode.Card)
            putSerializable("data_2", if (fullScreen) app.editor.advanced.TimelineScope.CoverImage else app.editor.advanced.TimelineScope.All)
        }
        getNavigator().showFragmentWithOptions(fragment, true)
    }

    override fun onMediaCoverClicked() = viewModel.selectTab(PickerType.Multiple)

    /** A card shows its media's "Tap to edit"; once shown, its media are stored without it. */
    override fun onMediaReady(card: Step, position: Int) {
        previewAdapter?.pauseOtherPreviews(position)
        runDelayed(MediaLabel.TapToEdit.showDuration) {
            viewModel.viewModelScope.launch(block = if (card.type == Step.StepType.COVER) CoverMediaLabelCoroutine(viewModel, MediaLabel.None)
                else SetStepMediaLabelCoroutine(viewModel, position, MediaLabel.None))
        }
    }

    override fun onMediaAttached(holder: GuideAdapter.BaseCardHolder, suggestion: ProductSuggestion) {}

    override fun getPlaceholderImage(position: Int): Bitmap? = null

    override fun onStepTypeToggled(position: Int) {
        viewModel.stepIndex = position
    }

    /** The "Add products" buttons: the product editor for the card shown. */
    override fun onPlaceholderClicked() = stylesSheetLambda(3)(Unit)

    override fun openLinkedActions(holder: GuideAdapter.BaseCardHolder, actions: List<LinkTarget>) {}

    /** The cover's media come from the camera or the gallery for the cover (GuideCreateActivity's CreateMediaReference); a card's from the gallery. */
    override fun onAddMediaClicked(step: Step) =
        if (step.type == Step.StepType.COVER) viewModel.cardTypeEvent.setValue(step) else viewModel.selectTab(PickerType.Multiple)

    override fun onTitleChanged(step: Step, title: TitleModel, position: Int) {
        val guide = viewModel.guide ?: return
        // Item p is the draft's card p - 1 in order; saved in that order, since saveCards renumbers by list order.
        val cards = guide.cards.orEmpty().sortedBy { it.card.orderno ?: 0 }
        // Binding a card sets its text (empty for a card without a title), which reports the same title again:
        // only a changed title is saved.
        val stored = if (step.type == Step.StepType.COVER) guide.selreDex.title else cards.getOrNull(position - 1)?.card?.title
        if (stored.orEmpty() == title.plainText) return
        if (step.type == Step.StepType.COVER) {
            guide.selreDex.title = title.plainText
        } else {
            cards.getOrNull(position - 1)?.card?.title = title.plainText
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.saveCards(cards) }
    }

    override fun onLinkedActionChanged(position: Int, action: Step.StepType, value: List<LinkTarget>) {}

    override fun onCoverDragged(holder: GuideAdapter.BaseCardHolder, product: ProductV2Instance, pos: PointF) {}

    override fun onOverlayDragged(holder: GuideAdapter.BaseCardHolder, mediaInput: MediaInput, pos: PointF) {}

    override fun onMediaItemSelected(holder: GuideAdapter.BaseCardHolder, media: MediaInput) {}

    override fun onItemRemoved(position: Int) = DeleteCardAction(this)(position)

    override fun onAddStepClicked() = viewModel.selectTab(PickerType.Multiple)

    override fun onTypeChanged(type: Step.StepType) = viewModel.insertCard(type, viewModel.stepIndex)

    override fun onProductClicked(product: LocalProductV2InstanceEntity) {}

    override fun onProductLinkClicked(link: String) = ViewUtils.openUrl(requireContext(), link)

    override fun onCloseClicked() = DiscardClickHandler(this)(binding.closeButton)

    override fun onAddInfoClicked() = viewModel.insertCard(Step.StepType.INFO, viewModel.stepIndex + 1)

    // ThemeCallback: the style screens' choices

    override fun onPreviewChanged(colors: CustomHexColors) = styles.onPreviewChanged(colors)
    override fun onThemeSelected(theme: PresetTheme?) = styles.onThemeSelected(theme)
    override fun onColorChanged(color: StyleColorWithOption) = styles.onColorChanged(color)
    override fun onPrepopulateChanged(prepopulate: Boolean) = styles.onPrepopulateChanged(prepopulate)
    override fun onTitleFontChanged(titleFont: FontType) = styles.onTitleFontChanged(titleFont)
    override fun onStepFontChanged(stepFont: FontType) = styles.onStepFontChanged(stepFont)
    override fun onTypeChanged(type: TransitionType) = styles.onTypeChanged(type)
    override fun onApply() = styles.onApply()
    override fun onReset() = styles.onReset()
    override fun onVisibilityChanged(visible: Boolean) = styles.onVisibilityChanged(visible)

    companion object {
        fun releaseLoadingDialog(fragment: CreateGuideFragment) {
            fragment.loadingDialog?.dismissAllowingStateLoss()
            fragment.loadingDialog = null
        }
    }
}
