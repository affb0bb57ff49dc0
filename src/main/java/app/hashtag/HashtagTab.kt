package app.hashtag

import com.valrivel.android.R

/**
 * The tabs of hashtag results, each with the string resource for its title.
 */
enum class HashtagTab(val title: Int) {
    Top(R.string.hashtag_tab_top), Recent(R.string.hashtag_tab_recent)
}
