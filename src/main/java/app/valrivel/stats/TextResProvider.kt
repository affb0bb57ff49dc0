/*
 * @get:StringRes marks the getter, so implementers' ids are lint-checked as strings.
 */
package app.valrivel.stats

import androidx.annotation.StringRes

interface TextResProvider {
    @get:StringRes val textResId: Int
}
