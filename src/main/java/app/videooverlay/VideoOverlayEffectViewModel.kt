package app.videooverlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.config.remote.GsonRemoteDefaults
import app.config.remote.ItemListTypeToken
import app.config.remote.ItemListTypeTokenAlt
import app.guide.model2.Effect
import app.guide.model2.VideoOverlayEffectItem
import app.network.ServerAddress
import app.util.parseJsonOrNull
import app.util.pickEvents
import app.videooverlay.effects.VideoOverlayEffectAdapter.EffectItemWrapper
import com.valrivel.android.R

/**
 * The viewmodel for [VideoOverlayEffectFragment].
 *
 */
class VideoOverlayEffectViewModel(private val remoteConfig: GsonRemoteDefaults) : BaseViewModel() {

    /**
     * Stays 0 until the fragment assigns it in onViewCreated.
     */
    var mediaId: Long = 0
    val mutableEffectItems = MutableLiveData<List<EffectItemWrapper>>()
    val effectItems: LiveData<List<EffectItemWrapper>> = mutableEffectItems
    var selectedEffect: VideoOverlayEffectItem? = null
    val mediaIdEvents = SingleLiveEvent<Long>()
    val effectChangeEvents = SingleLiveEvent<Effect.Overlay>()
    // The name AdvancedModeFragment observes it by.
    val effectChanged get() = effectChangeEvents
    // A picked effect is previewed, the apply button sends it applied; close and back send the id,
    // a cancel only while a picked effect is previewed (the clip's own effect stays otherwise).
    val previewRequested = effectChangeEvents.pickEvents { it.takeIf { !it.apply } }
    val applied = effectChangeEvents.pickEvents { it.takeIf { it.apply } }
    val cancelled = mediaIdEvents.pickEvents { it.takeIf { effectChangeEvents.value?.apply == false } }
    var effects = emptyList<VideoOverlayEffectItem>()

    init {
        val type = ItemListTypeTokenAlt().type
        // The remote value is tried first. The bundled raw resource is read only if the remote
        // value fails to parse.
        val json = remoteConfig.values.getString("overlay_effect_gifs")
        var items = parseJsonOrNull<List<VideoOverlayEffectItem>>(remoteConfig.gson, json, type)

        // Fall back to the bundled list when the remote value can't be parsed
        if (items == null) {
            val type = ItemListTypeToken().type
            items = parseJsonOrNull(
                remoteConfig.gson,
                remoteConfig.readRawResource(R.raw.overlay_effect_gifs),
                type
            )
        }

        // If both sources fail, effects stays empty and nothing is published.
        items?.let {
            // Index 0 is always VideoOverlayEffectItem.EMPTY, ahead of the parsed items.
            val list = mutableListOf(VideoOverlayEffectItem.EMPTY)
            list.addAll(items.map { it.copy(url = ServerAddress.of(it.url)) })
            effects = list
            publishEffectItems()
        }
    }

    /**
     * Selection matches by name, so every item sharing the selected name is marked. A null
     * selectedEffect marks none.
     */
    fun publishEffectItems() {
        effects.map { item ->
            EffectItemWrapper(item, selectedEffect?.name == item.name)
        }.let { wrappers ->
            mutableEffectItems.value = wrappers
        }
    }
}
