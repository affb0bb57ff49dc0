/*
 * Screen view named by library tab, e.g. PlaceTab.Saved gives "Library - Saved", in the Library
 * category.
 */
package app.analytics.screen.screens

import app.guide.model2.PlaceTab

class LibraryScreen(sectionType: PlaceTab) : ScreenEvent(
    when (sectionType) {
        PlaceTab.Saved -> "Library - Saved"
        PlaceTab.History -> "Library - History"
    },
    "Library",
    emptyMap()
)
