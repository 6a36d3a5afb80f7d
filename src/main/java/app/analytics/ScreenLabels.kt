/*
 * Holds a fixed map from entry point types to screen labels, with Deeplink mapped explicitly to
 * null.
 */
package app.analytics

import app.listing.EntryPointType

class ScreenLabels {
    val labels = mapOf<EntryPointType, String?>(
        EntryPointType.Home to "Home Page",
        EntryPointType.BottomBar to "Tabbar",
        EntryPointType.ProfileMenu to "Tab Menu",
        EntryPointType.Deeplink to null,
    )
}
