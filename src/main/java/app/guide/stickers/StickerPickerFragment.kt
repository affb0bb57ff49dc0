package app.guide.stickers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.base.SingleEventLiveData
import app.sticker.model.StickerMediaDescriptor

/**
 * The sticker picker that AdvancedModeFragment.openStickerPicker opens (argument data_1, the media
 * id); written from that caller, which nothing calls: its view model reports the media id and the
 * sticker picked.
 */
class StickerPickerFragment : Fragment() {
    val viewModel = StickerPickerViewModel()
}

class StickerPickerViewModel : ViewModel() {
    val stickerSelected = SingleEventLiveData<Pair<Long, StickerMediaDescriptor>>()
}
