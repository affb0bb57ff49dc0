/*
 * Hosts the song picker: on creation it gives the view model the song passed in under "data1" and
 * the repository's home and recent song lists, then shows the picker fragment for the directory
 * named by the required "storage_dir" extra. When the view model emits a picked song, the song
 * goes back as "data1" with RESULT_OK and the activity finishes.
 */
package com.valrivel.feature.guide.music

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseViewModelActivity
import app.base.showFragmentWithOptions
import app.evnevia.EvneViaFragment
import app.evnevia.EvneViaViewModel
import app.evnevia.StorageDirArgs
import app.util.observe
import app.util.ViewUtils.putArguments
import app.util.unsafeLazy
import com.valrivel.android.R

class EvneViaActivity() : BaseViewModelActivity<EvneViaViewModel>(EvneViaViewModel::class) {
    private val dataExtra by unsafeLazy { intent.getStringExtra("data1") }

    private val storageDirName by unsafeLazy {
        intent.getStringExtra("storage_dir") ?: error("Must specify a storageDirName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.currentSongUrl = dataExtra
        viewModel.mutablePopularSongs.value = viewModel.songRepository.getHomeSongs()
        viewModel.mutableRecentSongs.value = viewModel.songRepository.getRecentSongs()
        viewModel.updateCurrentSong()
        if (savedInstanceState == null) {
            val fragment = EvneViaFragment()
            putArguments(fragment, StorageDirArgs(storageDirName))
            showFragmentWithOptions(fragment)
        }
        // isSelectingSong is cleared before finish() so that the finish override does not replace
        // this song-bearing result with a bare RESULT_OK.
        observe(this, viewModel.pickedSongEvent) { song ->
            viewModel.isSelectingSong = false
            setResult(Activity.RESULT_OK, Intent().putExtra("data1", song))
            finish()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_music_picker
    }

    @Suppress("EmptyFunctionBlock")
    override fun showProgress() {
        // do nothing
    }

    override fun finish() {
        // While a selection is still in progress, leaving returns RESULT_OK with no data.
        if (viewModel.isSelectingSong) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
}
