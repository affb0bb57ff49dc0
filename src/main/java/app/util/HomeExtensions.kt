package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.valrivel.data.models.SkinnyGuide

/** [value] as Gson JSON. */
fun Gson.toJsonString(value: Any?): String = toJson(value)

/** The guide as the JSON the viewer takes in its "data1" extra (the guide info shown before it loads). */
fun toGuideInfo(gson: Gson, guide: SkinnyGuide): String = gson.toJsonString(guide)

/** Starts this intent from [context]; false, with nothing started, when no app can handle it. */
fun Intent.startActivitySafely(context: Context): Boolean =
    try {
        context.startActivity(this)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

/** runDelayed under the name the discover feed calls it by. */
fun <V : View> V.postDelayedAction(delayMillis: Long = 0L, action: (V) -> Unit) = runDelayed(delayMillis, action)
