/*
 * Records which section of an agency page was selected, as a listing event whose data is its entry
 * point.
 */
package app.agency.events

import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * entryPoint defaults to ObneVan and is exposed only through data.
 */
data class AgencyBoxSectionSelectedEvent(
    val agencyId: String,
    val selectedSection: Section,
    override val entryPoint: EntryPoint? = EntryPoint.ObneVan
) : Listing.ListingWithData {

    /**
     * Each section is a singleton whose toString returns a fixed label: Overview, About, Team or
     * Hours. String formatting of an event therefore shows that label rather than the object's
     * default name.
     */
    sealed class Section {
        data object OverviewSection : Section() {
            override fun toString(): String {
                return "Overview"
            }
        }
        data object AboutSection : Section() {
            override fun toString(): String {
                return "About"
            }
        }
        data object TeamSection : Section() {
            override fun toString(): String {
                return "Team"
            }
        }
        data object HoursSection : Section() {
            override fun toString(): String {
                return "Hours"
            }
        }
    }

    override val data: EntryPoint?
        get() = entryPoint
}
