/*
 * Pairs an entry point type and an entry point with fixed texts "Homepage", "Clicked" and
 * "Publish". ListingTexts reads these texts from getters.
 */
package app.home.analytics

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.Listing
import app.listing.ListingDataAlt

class HomePublishClickedEvent(
    type: EntryPointType,
    entryPoint: EntryPoint
) :
    ListingDataAlt(type, entryPoint), Listing.ListingTexts {

    /**
     * PUBLISH is a shared instance for the home entry point, exposed to Java as a static field.
     */
    companion object {
        @JvmField
        val PUBLISH = HomePublishClickedEvent(
            EntryPointType.Home,
            EntryPoint.Home
        )
    }

    override val summary: String get() = "Homepage"
    override val subtitle: String get() = "Clicked"
    override val title: String get() = "Publish"
}
