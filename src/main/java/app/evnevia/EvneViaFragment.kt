/*
 * Shows a screen for choosing a song, with rows for the current song, recently used songs and
 * popular songs, plus mood and genre tiles and an upload button. Three view-model LiveData streams
 * drive `populateSongs`, which builds the rows and wires their clicks to the shared `MediaPlayer`.
 * Each row's `tag` holds whether it is the row being previewed, and `resetSelection` keeps at most
 * one row marked across all three lists. A chosen song, whether picked from a list or uploaded
 * from a picked file, is sent out through `pickedSongEvent`. Scroll position is saved in `onPause`
 * and restored once `currentSong` is next delivered.
 */
package app.evnevia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.base.OverlayStyle
import app.base.setupToolbar
import app.base.showFragmentWithOptions
import app.ui.progress.ProgressDialogFragment
import app.guide.model2.ColorDisplayable
import app.guide.model2.FilterItem
import app.guide.model2.MusicTheme
import app.guide.model2.ProgressState
import app.guide.model2.Song
import app.guide.model2.SongMood
import app.media.player.MediaPlayer
import app.network.graphql.MediaUploadManager
import app.util.ViewUtils
import app.util.createFilePickerIntent
import app.util.postWithDelay
import app.util.setDebouncedClickListener
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.valrivel.widget.TilesView
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

class EvneViaFragment() :
    BaseSharedViewModelFragment<EvneViaViewModel>(EvneViaViewModel::class) {
    /**
     * Request code that `onActivityResult` matches against the file-picker result started from the
     * upload button.
     */
    private val pickRequestCode = 1
    private val playerController by lazy {
         getKoin().get<MediaPlayer>()
    }
    /**
     * Read on first use, so a fragment created without this argument fails only when an upload is
     * about to start.
     */
    private val storageDirName by lazy {
        arguments?.getString(FILE_STORAGE_DIR_KEY) ?: throw IllegalStateException("Must include storageDirName in arguments")
    }


    override fun getLayoutId() = R.layout.fragment_music_picker

    /**
     * Every list container keeps its first child and gets one inflated row per song after it;
     * earlier rows are removed first, so calling this again on a new emission replaces the rows
     * instead of adding more.
     */
    private fun populateSongs(container: LinearLayout, songs: List<Song>) {
        container.removeViews(1, container.childCount - 1)
        songs.forEach { song ->
            val view = layoutInflater.inflate(R.layout.item_song, container, false)
            view.findViewById<TextView>(R.id.name).text = song.name
            // Default songs show only a name; other songs get a description built from their tempo
            // and style.
            if (song.isDefault()) {
                view.findViewById<TextView>(R.id.description).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.description).text =
                    getString(R.string.song_item_description, song.tempo, song.style)
            }
            // `false` means this row is not the one being previewed; `resetSelection` sets it to
            // `true` only for the row that was just tapped.
            view.tag = false
            // Only the current song's row gets a remove button. It clears the URL and calls
            // `updateCurrentSong`, which publishes `null` so that the `currentSong` observer hides
            // the section.
            if (song.current) {
                view.findViewById<AppCompatButton>(R.id.removeButton).visibility = View.VISIBLE
                view.findViewById<AppCompatButton>(R.id.removeButton).setOnClickListener {
                    viewModel.isSelectingSong = true
                    viewModel.currentSongUrl = null
                    viewModel.updateCurrentSong()
                    // Playback is stopped only if this row was the one playing.
                    if (view.tag == true) {
                        playerController.pausePlayers()
                        playerController.release()
                    }
                    ViewUtils.animateVisibility(
                        requireView().findViewById<LinearLayout>(R.id.currentSongContainer),
                        View.VISIBLE,
                        250L
                    ) {
                        requireView().findViewById<LinearLayout>(R.id.currentSongContainer).visibility =
                            View.GONE
                    }
                }
            }
            // A tap on an unmarked row plays it and marks it in all three lists; a tap on the
            // marked row stops the player.
            view.setOnClickListener {
                // With songs A and B listed, tapping A starts A, sets A's tag to `true` and clears
                // every other row. Tapping A again finds the tag `true`, so it stops the player
                // and resets the tag.
                val wasUnselected = view.tag == false
                if (wasUnselected) {
                    playerController.playUrl(song.url)
                    listOf(R.id.currentSongContainer, R.id.recentlyUsedContainer, R.id.popularContainer)
                        .forEach { id -> resetSelection(requireView().findViewById(id), view) }
                } else {
                    playerController.pausePlayers()
                    playerController.release()
                    view.tag = false
                }
                // The select button appears only on a newly selected row, and never on the current
                // song's row, because that song is already chosen.
                view.findViewById<ImageView>(R.id.icon).isSelected = wasUnselected
                view.findViewById<AppCompatButton>(R.id.selectButton).visibility =
                    if (wasUnselected && !song.current) View.VISIBLE else View.GONE
            }
            view.findViewById<AppCompatButton>(R.id.selectButton)
                .setOnClickListener {
                    playerController.pausePlayers()
                    // The song is recorded as recently used before the event is sent, and playback
                    // is paused so the preview does not keep playing after the choice.
                    viewModel.songRepository.addRecentSong(song)
                    viewModel.pickedSongEvent.value = song
                }
            container.addView(view)
        }
    }

    /**
     * Starts at index 1 because the first child of each container is not a song row, matching
     * `populateSongs`. Only the row identical to `view` ends with tag `true`, and every icon and
     * select button is cleared; the caller then sets the tapped row's icon and button afterwards.
     */
    private fun resetSelection(container: LinearLayout, view: View) {
        var childView: View
        for (i in 1 until container.childCount) {
            childView = container.getChildAt(i)
            childView.tag = childView == view
            childView.findViewById<ImageView>(R.id.icon).isSelected = false
            childView.findViewById<AppCompatButton>(R.id.selectButton).visibility = View.GONE
        }
    }

    /**
     * Cancelling the dialog cancels the upload job that `onActivityResult` stores in
     * `viewModel.job`.
     */
    override fun showProgress() {
        ProgressDialogFragment.Factory.createWithDefaults(
            getString(R.string.uploading),
            getString(R.string.empty),
            true
        ) {
            viewModel.job?.cancel()
        }.show(childFragmentManager, "dialog")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(
            requireHostActivity(),
            IndicatorType.CLOSE,
            getString(R.string.pick_a_song),
            null,
            true
        )
        // Only the first `MAX_LIST_SIZE` (3) songs are shown; the see-more link opens the full
        // list.
        viewModel.popularSongs.observe(this) {
            val container = requireView().findViewById(R.id.popularContainer) as LinearLayout
            populateSongs(container, it.take(MAX_LIST_SIZE))
        }
        viewModel.recentSongs.observe(this) {
            // An empty list leaves the section's visibility and existing rows as they were.
            if (it.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.recentlyUsedContainer).visibility =
                    View.VISIBLE
                val container = requireView().findViewById(
                    R.id.recentlyUsedContainer
                ) as LinearLayout
                populateSongs(container, it.take(MAX_LIST_SIZE))
            }
        }

        // The current song is shown as a one-row list. A `null` value hides the whole section.
        viewModel.currentSong.observe(this) {
            if (it == null) {
                requireView().findViewById<LinearLayout>(R.id.currentSongContainer).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.currentSongContainer).visibility =
                    View.VISIBLE
                val container = requireView().findViewById(
                    R.id.currentSongContainer
                ) as LinearLayout
                populateSongs(container, listOf(it))
            }
            val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
            // Restores the offset saved in `onPause`. The scroll is delayed, presumably so the
            // freshly added rows are laid out before it is applied.
            scrollView.postWithDelay { it.scrollTo(0, viewModel.scrollPosition) }
        }

        requireView().findViewById<AppCompatButton>(R.id.uploadOwn).setDebouncedClickListener {
            val intent = createFilePickerIntent(MediaUploadManager.audioMimeTypes, false)
            // The picker is started only if some installed activity can handle the intent;
            // otherwise the tap does nothing.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivityForResult(intent, pickRequestCode)
            }
        }

        // Recently used and popular songs each open the song list with a different filter: the
        // shuffle item for the first and the clear item for the second.
        requireView().findViewById<TextView>(R.id.seeMoreRecentlyUsed).setDebouncedClickListener {
            requireHostActivity().showFragmentWithOptions(
                SongListFragment.newInstance(
                    FilterItem.ShuffleItem
                ),
                true,
                OverlayStyle.Default
            )
        }

        requireView().findViewById<TextView>(R.id.seeMorePopular).setDebouncedClickListener {
            requireHostActivity().showFragmentWithOptions(
                SongListFragment.newInstance(
                    FilterItem.ClearItem
                ),
                true,
                OverlayStyle.Default
            )
        }

        requireView().findViewById<TilesView>(R.id.moodTiles).setTiles(SongMood.values().toList())
        requireView().findViewById<TilesView>(R.id.moodTiles)
            .setTilesViewListener(object : TilesView.TileListener {
                override fun onTileClick(tile: ColorDisplayable) {
                    // Only `SongMood` tiles lead anywhere; any other tile type is ignored.
                    when (tile) {
                        is SongMood -> {
                            requireHostActivity().showFragmentWithOptions(
                                SongListFragment.newInstance(
                                    FilterItem.MoodItem(
                                        tile
                                    )
                                ),
                                true,
                                OverlayStyle.Default
                            )
                        }
                    }
                }
            })

        requireView().findViewById<TilesView>(R.id.genreTiles)
            .setTiles(MusicTheme.values().toList())
        requireView().findViewById<TilesView>(R.id.genreTiles)
            .setTilesViewListener(object : TilesView.TileListener {
                override fun onTileClick(tile: ColorDisplayable) {
                    // The genre grid holds `MusicTheme` values, and each one opens the song list
                    // filtered by that genre.
                    if (tile is MusicTheme) {
                        requireHostActivity().showFragmentWithOptions(
                            SongListFragment.newInstance(
                                FilterItem.GenreItem(
                                    tile
                                )
                            ),
                            true,
                            OverlayStyle.Default
                        )
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            // A missing `data` or URI gives a `null` MIME type, and a `null` type goes to the
            // invalid-format snackbar unless the allowed list contains `null`.
            val mimeType = uri?.let {
                requireContext().contentResolver?.getType(uri)
            }

            if (mimeType !in MediaUploadManager.audioMimeTypes) {
                Snackbar.make(
                    requireView().findViewById<ConstraintLayout>(R.id.root),
                    R.string.invalid_music_format,
                    Snackbar.LENGTH_LONG
                ).show()
                return
            } else {
                // Maps `audio/mp3` to `audio/mpeg`; every other accepted type is sent unchanged.
                val finalMimeType =
                    if (mimeType == "audio/mp3") "audio/mpeg" else mimeType
                // The lazy argument is read here, on the main thread, before the coroutine starts.
                // A missing argument therefore throws at this point.
                val storageDirName = storageDirName
                // Launched in the view model's scope, so the upload can outlive this view. The job
                // is stored so that the progress dialog can cancel it.
                viewModel.job = viewModel.viewModelScope.launch {
                    viewModel.setState(ProgressState.NonBlocking())
                    val url =
                        viewModel.mediaUploadManager.uploadMusicFile(uri, finalMimeType, false, storageDirName)
                    // `isActive` blocks the event if the job was cancelled during the upload. For
                    // a URL ending in `my_song.mp3`, the song name becomes `my song.mp3`.
                    if (url != null && isActive) {
                        viewModel.pickedSongEvent.value =
                            Song(url = url, name = Uri.parse(url).lastPathSegment?.replace("_", " ") ?: "")
                    }
                    viewModel.setState(ProgressState.Idle)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player when the view goes away; `onPause` has only paused it.
        playerController.release()
    }

    override fun onPause() {
        super.onPause()
        playerController.pausePlayers()
        // Saved so the `currentSong` observer can scroll back to the same offset.
        viewModel.scrollPosition = requireView().findViewById<ScrollView>(R.id.scrollView).scrollY
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback through the player's own `selectAndPlay`.
        playerController.selectAndPlay()
    }

    companion object {
        const val FILE_STORAGE_DIR_KEY = "storage_dir"

        const val INITIAL_INDEX = 0
    }

    val MAX_LIST_SIZE = 3
}
