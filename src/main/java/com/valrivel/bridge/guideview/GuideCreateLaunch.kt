package com.valrivel.bridge.guideview

import android.content.Context
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.GuideCreateMode

/** Opens the draft [guideId] in the guide editor in [mode]. */
fun GuideCreateActivity.Companion.launch(context: Context, guideId: Long, mode: GuideCreateMode) =
    GuideCreateActivity.start(context, guideId, mode, null)
