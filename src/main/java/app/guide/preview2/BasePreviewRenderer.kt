/*
 * Copies preview settings from a PreviewGeneralConfig and derives the timing values rendering
 * needs: total duration and frame count of the selected items, a capped output duration and a time
 * scale. configure must run before selectFrames or durationFor, because they read the lateinit
 * config or the values configure fills in.
 */
package app.guide.preview2

import app.guide.formats.PinFormat
import app.guide.model2.Step
import app.selredex.entity.ThemeEntity
import app.media.audio.PreviewGeneralConfig
import app.preview.model.RenderableItem

abstract class BasePreviewRenderer {

    lateinit var config: PreviewGeneralConfig
    var mediaType: ThemeEntity? = null
    var outputPath: String? = null
    var loopEnabled = false
    var totalDurationMs = 0L
    var outputDurationMs = 0L
    var totalFrameCount = 0L
    var format: PinFormat? = null

    var progressFlow: kotlinx.coroutines.channels.Channel<Float>? = null
    var progressState: kotlinx.coroutines.channels.ReceiveChannel<Float>? = null

    @Volatile var frames: MutableList<RenderableItem> = mutableListOf()
    val frameIntervalMs = 33.333332f.toLong()
    val maxDurationMs = 30000L

    var timeScale = 1.0f

    /**
     * Configure preview: calculating total duration and total frame count
     * of the selected items to allow adjusting time scale
     */
    open fun configure(config: PreviewGeneralConfig) {
        this.config = config
        mediaType = config.guideTheme
        outputPath = config.backgroundMusicUrl
        format = config.previewFormatType
        frames.clear()
        frames.addAll(config.renderableMedia)
        timber.log.Timber.d("Preview renderer config: $config")
        totalDurationMs = 0L
        for (item in selectFrames()) totalDurationMs += item.durationMs
        totalFrameCount = 0L
        for (item in selectFrames()) totalFrameCount += item.frameCount

        timber.log.Timber.d("Preview total duration: $totalDurationMs ms, total frame count: $totalFrameCount")

        // A missing format means no cap. Example: 45000 ms total against a 30000 ms maximum gives
        // timeScale 1.5 and outputDurationMs 30000, while 20000 ms total keeps scale 1.0 and
        // output 20000.
        val maxTime = format?.maxOutputLengthMillis ?: Long.MAX_VALUE
        timeScale = when {
            totalDurationMs > maxTime -> {
                (totalDurationMs.toFloat() / maxTime).also {
                    outputDurationMs = maxTime
                    timber.log.Timber.i("Video to be rendered exceeds limit!\n                   > duration changed from: $totalDurationMs to $outputDurationMs\n                   > with a scale of: $it")
                }
            }
            else -> {
                outputDurationMs = totalDurationMs
                1.0f
            }
        }
        timber.log.Timber.d("Adjusted time scale to: $timeScale")
    }

    /**
     * With no card type this returns the frames list itself. Otherwise it returns a filtered copy,
     * and for STEP with a stepNumber other than -1 only the item at that index within the filtered
     * list.
     */
    fun selectFrames() = when (val selectedType = config.cardType) {
        null -> frames
        else -> {
            frames.filter { it.type == selectedType }.let {
                if (selectedType == Step.StepType.STEP) {
                    val stepNumber = config.stepNumber
                    if (stepNumber != -1)
                        listOf(it[stepNumber])
                    else it
                } else it
            }
        }
    }

    /**
     * True gives the capped outputDurationMs; false gives the uncapped totalDurationMs.
     */
    fun durationFor(fromOffset: Boolean = false) = when {
        fromOffset -> outputDurationMs
        else -> totalDurationMs
    }

}
