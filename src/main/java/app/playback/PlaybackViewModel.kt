package app.playback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.audio.recorder.AudioRecorder
import app.audio.recorder.Recorder
import app.audio.recorder.RecorderListener
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.base.SingleLiveEvent
import app.progress.ClockFormatter
import app.progress.CombineObserver
import app.progress.CombineReversedObserver
import java.io.File
import java.util.concurrent.TimeUnit

class PlaybackViewModel : BaseViewModel(), RecorderListener {

    var selectedIndex: Int = 0
    var startTime: Long = 0
    var hasAudio = false
    var wasPlaying = false

    val fileResult = SingleLiveEvent<Boolean>()
    val loadingFlag = SingleLiveEvent<Pair<File, Boolean>>()

    var speed: Float = 1f

    val playerState = MutableLiveData(RecordState.NONE)
    val playerStateLive: LiveData<RecordState> = playerState
    val uiState = MutableLiveData<PlaybackState>()
    val uiStateLive: LiveData<PlaybackState> = uiState
    val clipEvents = SingleEventLiveData<VoiceOverEvent>()

    val endIndex = MutableLiveData<Int>()
    /**
     * distinctUntilChanged keeps a repeated equal duration from recomputing the merged stamps.
     */
    val durationLive: LiveData<Int> = endIndex.distinctUntilChanged()

    val timeStampsInput = MutableLiveData<Int>()
    /**
     * Likewise, re-posting the same position does not trigger another recomputation.
     */
    val positionLive: LiveData<Int> = timeStampsInput.distinctUntilChanged()

    val timeStamps = MutableLiveData<Pair<String, String>>()
    val timeStampsLive: LiveData<Pair<String, String>> = timeStamps

    val mergedStamps: LiveData<Pair<String, String>>

    init {
        // recomputes the stamps whenever either the position or the duration changes
        val mapFunction = ::generatePlaybackStamps
        val mediator = MediatorLiveData<Pair<String, String>>()
        mediator.addSource(positionLive, CombineObserver(mediator, positionLive, mapFunction, durationLive))
        mediator.addSource(durationLive, CombineReversedObserver(mediator, positionLive, mapFunction, durationLive))
        mergedStamps = mediator
    }

    val seekPosition = SingleEventLiveData<Int>()

    /**
     * This view model is the recorder's listener, so recorder state changes arrive through
     * onStateChanged.
     */
    val playerController: Recorder = AudioRecorder(this)

    fun setUiState(state: PlaybackState) {
        uiState.value = state
    }

    override fun onError(e: Exception) {
        // Nothing to do
    }

    override fun onStateChanged(state: RecordState) {
        // LiveData.setValue must run on the main thread, so the recorder has to report state from
        // there.
        playerState.value = state
    }

    /**
     * Returns the formatted position and the time left until the end. The remainder is measured
     * from the position rounded to whole seconds: if that rounding gives 12 s and the duration is
     * 30000 ms, it is 18000 ms. Either input null gives two empty strings.
     */
    fun generatePlaybackStamps(
        first: Int?,
        second: Int?
    ): Pair<String, String> {
        return if (first != null && second != null) {
            val start = TimeUnit.SECONDS.toMillis(ClockFormatter.roundToSeconds(first))
            val endMillis = (second - start)
            val selectedToEnd = ClockFormatter.format(endMillis)
            val break1 = ClockFormatter.format(first.toLong())
            break1 to selectedToEnd
        } else {
            "" to ""
        }
    }

}
