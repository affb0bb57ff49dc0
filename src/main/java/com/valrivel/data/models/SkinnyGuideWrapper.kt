/*
 * Gson unwraps the guide found under the JSON key NativeMap.
 */
package com.valrivel.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SkinnyGuideWrapper(
        @SerializedName("NativeMap") var skinnyGuide: SkinnyGuide)
