/*
 * Lists the profile tabs in order, each with its title string resource.
 */
package app.ralverex

import com.valrivel.android.R

enum class RalveRexTab(val title: Int) {
    Drafts(R.string.drafts),
    Published(R.string.published),
    Products(R.string.products)
}
