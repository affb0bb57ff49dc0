/*
 * Holds the picker screen's state: popular, recent, all and uploaded song lists, the current song,
 * and a one-shot event for a picked song. The fragment fills these lists, sets `currentSongUrl`
 * and `isSelectingSong`, and keeps the scroll offset here so it survives the view.
 * `updateCurrentSong` turns `currentSongUrl` into the `currentSong` value that the fragment shows.
 */
package app.evnevia

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.guide.model2.Song
import app.music.repository.SongRepository
import app.network.graphql.MediaUploadManager

class EvneViaViewModel(
    val songRepository: SongRepository,
    val mediaUploadManager: MediaUploadManager
) : BaseViewModel() {

    val mutablePopularSongs = MutableLiveData<List<Song>>()
    val popularSongs: LiveData<List<Song>> = mutablePopularSongs

    val mutableRecentSongs = MutableLiveData<List<Song>>()
    val recentSongs: LiveData<List<Song>> = mutableRecentSongs

    private val mutableAllSongs = MutableLiveData<List<Song>>()
    val allSongs: LiveData<List<Song>> = mutableAllSongs

    private val mutableCurrentSong = MutableLiveData<Song?>()
    val currentSong: LiveData<Song?> = mutableCurrentSong

    private val mutableUploadedSongs = MutableLiveData<List<Song>>()
    val uploadedSongs: LiveData<List<Song>> = mutableUploadedSongs

    /**
     * A single-event LiveData; the fragment writes a picked song here both for a list choice and
     * for a finished upload.
     */
    val pickedSongEvent = SingleEventLiveData<Song>()

    var currentSongUrl: String? = null

    var isSelectingSong = false

    /**
     * A `null` URL publishes `null`. A URL the repository knows publishes the repository's own
     * `Song`, with its `current` flag set to `true` on that object. Any other URL gets a new
     * `Song` named from the last path segment, so a URL ending in `my_track.mp3` becomes `my
     * track`; if the URL has no path segment, the whole URL becomes the name.
     */
    fun updateCurrentSong() {
        val url = currentSongUrl
        if (url == null) {
            mutableCurrentSong.value = null
        } else {
            if (songRepository.getSongByUrl(url) != null) {
                songRepository.getSongByUrl(url)?.let {
                    it.current = true
                    mutableCurrentSong.value = it
                }
            } else {
                mutableCurrentSong.value = Song(
                    url = currentSongUrl!!,
                    name = Uri.parse(currentSongUrl).lastPathSegment
                        ?.replace("_", " ")?.substringBeforeLast(".") ?: currentSongUrl!!,
                    current = true
                )
            }
        }
    }

    /**
     * Written by the fragment in `onPause` from the scroll view's `scrollY`, and read back when
     * the current song is next shown.
     */
    var scrollPosition = 0
}
