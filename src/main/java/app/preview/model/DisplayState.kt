/*
 * Whether an item can be shown as is; each error state carries its own drawable resource, while
 * VALID keeps the default 0.
 */
package app.preview.model

import androidx.annotation.DrawableRes
import com.valrivel.android.R

enum class DisplayState(@DrawableRes val drawableRes: Int = 0) {
    VALID,
    MISSING_MEDIA(R.drawable.draft_placeholder),
    LONG_VIDEO(R.drawable.img_preview_video_longer),
    LONG_COVER(R.drawable.img_preview_cover_longer);

    /**
     * Every state except VALID counts as an error.
     */
    val isError get() = this != VALID
}
