/*
 * Turns adapter picks into a list set on PickViewModel; a single media is wrapped in a one-element
 * list, so observers always get a list.
 */
package app.media.pick

import app.selredex.entity.LocalMediaEntity

class MediaSelectionListener(
    private val fragment: MediaPickFragment
) : MediaPickAdapter.SelectionListener {

    override fun onMediaSelected(media: LocalMediaEntity) {
        fragment.pickViewModel.mediaLiveData.value = listOf(media)
    }

    override fun onMediaListSelected(media: List<LocalMediaEntity>) {
        fragment.pickViewModel.mediaLiveData.value = media
    }
}
