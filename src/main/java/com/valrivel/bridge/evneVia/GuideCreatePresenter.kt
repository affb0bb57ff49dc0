package com.valrivel.bridge.evneVia

import androidx.lifecycle.lifecycleScope
import com.valrivel.feature.guide.GuideCreateActivity
import kotlinx.coroutines.launch

/** What the React music picker changes on the guide being created: its song, stored with the draft as the native picker's result is. */
class GuideCreatePresenter(private val activity: GuideCreateActivity) {

    fun setMusic(url: String?) {
        val guide = activity.viewModel.guide ?: return
        guide.selreDex.musicUrl = url
        activity.lifecycleScope.launch { activity.viewModel.saveCards(guide.cards.orEmpty()) }
    }
}

fun GuideCreateActivity.getPresenter() = GuideCreatePresenter(this)
