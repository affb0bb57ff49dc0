package app.effect.boomerang

import android.view.View
import app.belrotec.SplitRange
import app.guide.create2.GuideCreateViewModel
import app.guide.model2.MediaInfo
import app.linkinput.TimelineListener
import app.ui.binding.FragmentBoomerangEffectBinding
import app.ui.binding.TimelineBinding
import app.util.ViewUtils
import app.util.postAction
import com.valrivel.widget.BelroTecRangeView

// The boomerang tool's names for the fragment's binding, the range view's listeners and the editor's view model.

val BoomerangFragment.vb: FragmentBoomerangEffectBinding
    get() = viewBinding as FragmentBoomerangEffectBinding

val BoomerangFragment.binding: FragmentBoomerangEffectBinding
    get() = vb

val TimelineBinding.belroTec: BelroTecRangeView
    get() = belroTecView

val TimelineBinding.tagDurationsList
    get() = timestampContainer

fun BelroTecRangeView.setSeekStartListener(listener: (List<SplitRange>, Long, Long, Int) -> Unit) = setSeekListener(listener)

fun BelroTecRangeView.setSplitRangesJob(listener: (Pair<List<SplitRange>, Int>) -> Unit) = setSplitIndexListener(listener)

fun BelroTecRangeView.setRangeChangedListener(listener: (List<SplitRange>, Boolean) -> Unit) = setRangesListener(listener)

fun BelroTecRangeView.setTimelineActions(listener: TimelineListener) = setTimelineListener(listener)

fun BelroTecRangeView.setSplitRanges(ranges: List<SplitRange>, showSelection: Boolean) = updateSplitRanges(ranges, showSelection)

fun <V : View> ViewUtils.postAction(view: V, action: (V) -> Unit) = view.postAction(action)

/** Reads the clip's size from its video file into [media]; a file that can't be read leaves it as it is. */
fun GuideCreateViewModel.applyMediaSize(media: MediaInfo) {
    val metadata = media.uri?.let { videoMetadataReader.readMetadata(it) } ?: return
    media.width = metadata.width
    media.height = metadata.height
}
