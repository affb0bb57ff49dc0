/*
 * Hosts the overlay-effect picker for the first media passed in the arguments. On view creation it
 * gives the media id to the view model and preselects the effect already on the clip, taking its
 * name from the fullscreen sticker's file URI. It then wires the close and apply buttons and binds
 * the list. A tap flows from the adapter through EffectSelectionHandler into the view model, and
 * the view model's effectItems are diffed back into the adapter.
 */
package app.videooverlay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import app.edit.filter.adapter.ItemDiffCallback
import app.guide.model2.MediaInfo
import app.guide.model2.VideoOverlayEffectItem
import app.util.observe
import app.videooverlay.effects.VideoOverlayEffectAdapter
import com.valrivel.android.R
import java.net.URLDecoder
import unnamed.ClickNavigationListener

class VideoOverlayEffectFragment :
    BaseViewModelFragment<VideoOverlayEffectViewModel>(VideoOverlayEffectViewModel::class) {

    /**
     * The first of the media the editor was opened with (arguments "data_1").
     */
    val mediaId: Long by lazy { mediaOptions.mediaId }
    /**
     * Reads the arguments on first access, so it must not be touched before arguments are set; a
     * missing or empty array throws.
     */
    private val mediaOptions: MediaInfo by lazy {
        arguments?.getParcelableArray("data_1")?.firstOrNull() as? MediaInfo
            ?: throw IllegalStateException("Must include media options in arguments")
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_video_verlay_effect

    private lateinit var videoOverlayEffectAdapter: VideoOverlayEffectAdapter

    override fun onBackPressed(): Boolean {
        // The view model turns this id into a cancel only while the last effect change is an
        // unapplied preview.
        viewModel.mediaIdEvents.value = mediaId
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.apply {
            this.mediaId = this@VideoOverlayEffectFragment.mediaId

            // The applied effect's name is taken from the file name of the fullscreen sticker
            val effectName = mediaOptions.stickers.firstOrNull { it.fullscreen }?.let {
                val url = URLDecoder.decode(it.localFileUri, "UTF-8")
                val nameIndex = url.indexOf("effect_")
                if (nameIndex != -1) {
                    // For example, a decoded URI ending in "effect_snow_fall.gif" yields "snow
                    // fall"; the substring starts at the first "effect_", and every "_" becomes a
                    // space.
                    url.substring(nameIndex).replace("effect_", "").replace(".gif", "").replace("_", " ")
                } else {
                    null
                }
            }

            if (effectName != null) {
                // Only the name matters here, because publishEffectItems marks rows selected by
                // matching names, so the empty url and zero sizes are never shown.
                selectedEffect = VideoOverlayEffectItem(
                    name = effectName,
                    url = "",
                    width = 0,
                    height = 0
                )
                publishEffectItems()
            }
        }

        requireView().findViewById<ImageView>(R.id.close).apply {
            setOnClickListener(ClickNavigationListener(0, this@VideoOverlayEffectFragment))
        }

        requireView().findViewById<ImageView>(R.id.apply).apply {
            setOnClickListener(ClickNavigationListener(1, this@VideoOverlayEffectFragment))
        }

        // The handler holds this fragment so that taps write into the same view model.
        videoOverlayEffectAdapter =
            VideoOverlayEffectAdapter(mediaOptions, EffectSelectionHandler(this))

        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.effectList).apply {
            adapter = videoOverlayEffectAdapter
            this.layoutManager = layoutManager
        }

        observe(viewModel.effectItems) { effects ->
            val update = DiffUtil.calculateDiff(
                ItemDiffCallback(videoOverlayEffectAdapter.items, effects)
            )
            videoOverlayEffectAdapter.items.clear()
            videoOverlayEffectAdapter.items.addAll(effects)
            update.dispatchUpdatesTo(videoOverlayEffectAdapter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
