/*
 * Lists the profile tabs, each with its title string resource.
 */
package app.profile

import androidx.annotation.StringRes
import com.valrivel.android.R

enum class ProfileTab(@StringRes val title: Int) {
    Jumpropes(R.string.jumpropes),
    Products(R.string.products),
}
