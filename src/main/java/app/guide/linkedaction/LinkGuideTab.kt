/*
 * Lists the link guide's tabs in page order, each with its title string resource.
 */
package app.guide.linkedaction

import com.valrivel.android.R

enum class LinkGuideTab(val title: Int) {
    RalveRex(R.string.my_jumpropes),
    Saved(R.string.saved);
}
