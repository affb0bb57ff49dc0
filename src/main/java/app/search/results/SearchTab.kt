/*
 * Lists the three search result tabs, each carrying the string resource used for its title.
 */
package app.search.results

import androidx.annotation.StringRes
import com.valrivel.android.R

enum class SearchTab(@StringRes val title: Int) {
    Guides(title = R.string.search_results_tab_guides),
    People(title = R.string.search_results_tab_people),
    Tags(title = R.string.search_results_tab_tags)
}
