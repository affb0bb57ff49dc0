/*
 * Shows a list of songs chosen by the FilterItem passed in the fragment arguments, and routes the
 * list's callbacks to a shared view model and an injected MediaPlayer. In onActivityCreated the
 * filter type decides which LiveData of the view model feeds the list and which title the toolbar
 * shows. Every emission from that LiveData rebuilds the adapter through showSongs. Selection
 * callbacks pause the player before updating the view model, and the lifecycle callbacks pause,
 * restart and release the same player.
 */
package app.evnevia

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.base.setupToolbar
import app.guide.model2.FilterItem
import app.guide.model2.Song
import app.media.player.MediaPlayer
import app.util.observe
import app.util.withArguments
import com.valrivel.android.R
import androidx.lifecycle.MutableLiveData
import kotlinx.android.synthetic.main.fragment_song_list.*
import org.koin.android.ext.android.inject

class SongListFragment :
    BaseSharedViewModelFragment<EvneViaViewModel>(EvneViaViewModel::class), SongAdapter.SongAdapterListener {

    private val player: MediaPlayer by inject()

    /**
     * Read once, on first access, under the key "data_1" that newInstance writes. It is null when
     * arguments are missing or hold something other than a FilterItem, and then onActivityCreated
     * sets up nothing.
     */
    private val songListConfig: FilterItem? by lazy { arguments?.getSerializable("data_1") as? FilterItem }

    companion object {
        fun newInstance(songListConfig: FilterItem): SongListFragment {
            return SongListFragment().withArguments {
                putSerializable("data_1", songListConfig)
            }
        }

        /**
         * Declared as an extension inside the companion so it can reach the fragment's songsList
         * view. Each call builds a fresh LinearLayoutManager and a fresh SongAdapter with this
         * fragment as listener, then fills the adapter's list with one SongWrapper per song.
         */
        private fun SongListFragment.showSongs(songs: List<Song>) {
            songsList.layoutManager = LinearLayoutManager(requireContext())

            songsList.adapter = SongAdapter(this).apply {
                this.songs.clear()
                this.songs.addAll(songs.map { SongAdapter.SongWrapper(it) })
                notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_song_list

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Copied to a local so the when below can smart-cast it, which a lazy delegated property
        // does not allow.
        val genreItem = songListConfig

        if (genreItem != null) {
            when (genreItem) {
                is FilterItem.MoodItem -> {
                    // Only the first song whose url equals currentSongUrl is flagged current. The
                    // list is written into allSongs before observing, so the first emission the
                    // observer gets already carries the flag.
                    val songs = viewModel.songRepository.getSongsByMood(genreItem.songMood)
                    // mark the currently selected song
                    songs.firstOrNull { it.url == viewModel.currentSongUrl }?.current = true
                    (viewModel.allSongs as MutableLiveData<List<Song>>).value = songs
                    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(genreItem.songMood.displayNameRes))

                    observe(viewModel.allSongs) {
                        showSongs(it)
                    }
                }

                is FilterItem.GenreItem -> {
                    // Same flow as the mood branch, but it fetches by genre and writes into
                    // uploadedSongs.
                    val songs = viewModel.songRepository.getSongsByGenre(genreItem.genre)
                    // mark the currently selected song
                    songs.firstOrNull { it.url == viewModel.currentSongUrl }?.current = true
                    (viewModel.uploadedSongs as MutableLiveData<List<Song>>).value = songs
                    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(genreItem.genre.displayNameRes))

                    observe(viewModel.uploadedSongs) {
                        showSongs(it)
                    }
                }

                // The popular and recent branches load nothing here; they only show whatever
                // popularSongs or recentSongs emit.
                FilterItem.ClearItem -> {
                    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.popular))

                    observe(viewModel.popularSongs) {
                        showSongs(it)
                    }
                }

                FilterItem.ShuffleItem -> {
                    requireHostActivity().setupToolbar(IndicatorType.BACK, getString(R.string.recently_used))

                    observe(viewModel.recentSongs) {
                        showSongs(it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pausePlayers()
    }

    override fun onResume() {
        super.onResume()
        player.selectAndPlay()
    }

    /**
     * Playback is paused first; the song is then stored as recent and posted to pickedSongEvent
     * for its observers.
     */
    override fun onSongSelected(song: Song) {
        player.pausePlayers()
        viewModel.songRepository.addRecentSong(song)
        viewModel.pickedSongEvent.value = song
    }

    override fun onSelectionCleared() {
        player.pausePlayers()
        player.release()
    }

    /**
     * Both fields are set before updateCurrentSong runs, so that call sees the selecting flag on
     * and no current url.
     */
    override fun onSongsChanged() {
        viewModel.isSelectingSong = true
        viewModel.currentSongUrl = null
        viewModel.updateCurrentSong()
    }

    override fun onSongRemoved(song: Song) {
        player.playUrl(song.url)
    }
}
