package app.feature.guide.preview.thumbnail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import app.base.BaseFragment3
import app.glide.ImageLoader
import app.guide.export.ResultCallback
import app.guide.formats.PinFormat
import app.guide.model2.StepType
import app.ui.binding.FragmentSharePreviewBinding
import app.util.argument
import app.util.inflate
import app.util.observe
import app.util.onClick
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.widget.PreviewMediaCardView
import org.koin.android.ext.android.inject

class SharePreviewFragment :
    BaseFragment3<SharePreviewViewModel, FragmentSharePreviewBinding>(viewModelClass = SharePreviewViewModel::class) {
    private lateinit var exportCallback: ResultCallback
    private val publishedId: String by argument("published_id")
    private val previewFormat: PinFormat by argument("preview_format")
    private val imageLoader: ImageLoader by inject()
    /**
     * Throws if viewBinding is null, so it is only usable while the view exists.
     */
    private val vb: FragmentSharePreviewBinding get() = viewBinding!! as FragmentSharePreviewBinding

    override fun createBinding(): FragmentSharePreviewBinding {
        return FragmentSharePreviewBinding.inflate(
            layoutInflater,
            baseBinding.root as ViewGroup,
            false
        )
    }

    /**
     * Starts the load for the published_id argument and fills the card whenever the view model
     * emits a LinkPreviewModel.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs for each emitted model. For any format other than the one checked below, the model
        // is ignored and the view button is left without a click action.
        val callback = { model: LinkPreviewModel ->
            val format = previewFormat
            val pageModel = model.pageModel
            // The cover card is only filled in for a single preview format.
            if (format.ordinal == 14) {
                val theme = ThemeModel.from(pageModel.theme)
                (vb.cardCoverMedia as PreviewMediaCardView).apply {
                    setCornerRadius(R.dimen.corner_radius_0)
                    updateMargins()
                    applyTheme(theme, StepType.COVER)
                    bindMedia(pageModel.media, null, null)
                    disableBlurredBackground()
                    descriptionString = pageModel.title?.plainText
                    // A thumbnail is shown only when the media has a thumbnailUri.
                    pageModel.media?.thumbnailUri?.let {
                        Uri.parse(it)?.let { uri -> showThumbnail(uri) }
                    }
                    model.username?.let {
                        setAvatarName(it, null)
                    }
                    model.avatarUrl?.let {
                        // The avatar goes into the card's R.id.avatar ImageView, with the default
                        // avatar drawable as placeholder.
                        this@SharePreviewFragment.vb.cardCoverMedia.findViewById<ImageView>(
                            R.id.avatar
                        )
                            .let { imageView ->
                                imageLoader.loadImageWithPlaceholder(
                                    it,
                                    imageView,
                                    R.drawable.ic_default_avatar,
                                )
                            }
                    }
                    val contentLayout = vb.guideProgressBarContainer
                    // Clearing first keeps repeated emissions from stacking indicators: a
                    // stepCount of 5 delivered twice still leaves 5 rows, not 10. A null stepCount
                    // leaves the container empty.
                    contentLayout.removeAllViews()
                    pageModel.stepCount?.let {
                        repeat(it) {
                            contentLayout.inflate(
                                R.layout.include_preview_progress,
                                attachToRoot = true
                            )
                        }
                    }
                }
                // exportCallback is already set by onAttach, which runs before this, so the click
                // hands sharePreviewUrl to the host activity.
                vb.viewButton.onClick {
                    exportCallback.onResult(model.sharePreviewUrl)
                }
            }
        }
        observe(viewModel.model, callback)

        // Runs on every onActivityCreated, so a recreated fragment fetches the summary again.
        viewModel.prepareImagePreview(publishedId)
    }

    /**
     * Binds the host activity as the receiver of the share link before any view work happens.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ResultCallback. Otherwise attaching fails with a
        // ClassCastException that names the interface.
        try {
            exportCallback = activity as ResultCallback
        } catch (castException: ClassCastException) {
            throw ClassCastException("parent must implement ${ResultCallback::class.java.simpleName}")
        }
    }
}
