package app.hashtag

import android.os.Bundle

/**
 * Writes the tag text and tab type into a fragment's arguments.
 */
class HashtagArgsWriter(val tagText: String, val tabType: HashtagTab) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // These keys must match ARG_TAG_TEXT and ARG_TAB_TYPE in HashtagResultsFragment.
        bundle.putString("data_1", tagText)
        bundle.putSerializable("data_2", tabType)
    }
}
