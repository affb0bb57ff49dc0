/*
 * Serializable profile filter: unfiltered, untagged, or one specific tag value.
 */
package app.guide.model2

import java.io.Serializable

sealed class ProfileFilter : Serializable {
    object Unfiltered : ProfileFilter()
    object Untagged : ProfileFilter()
    data class Tag(val value: String) : ProfileFilter()
}
