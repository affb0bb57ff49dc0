package app.editor.audio

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.SingleEventLiveData

/**
 * The audio mix tool that AdvancedModeFragment.openAudioMixEditor opens (arguments data_1 media id,
 * data_2 MediaInfo); written from that caller, which nothing calls: its view model reports the
 * volume picked and the apply.
 */
class AudioMixFragment : Fragment() {
    val viewModel = AudioMixViewModel()
}

class AudioMixViewModel : ViewModel() {
    val volumeChanged = MutableLiveData<Float>()
    val applied = SingleEventLiveData<Float>()
}
