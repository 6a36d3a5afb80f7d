/*
 * Passes an entry point type and entry point to ListingDataImpl and also implements ListingTexts
 * with constant getters, so each instance reports summary Menu, subtitle Clicked and title Valuta
 * Immobile.
 */
package analytics2

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.Listing.ListingTexts
import app.listing.ListingDataImpl

class ValutaImmobileMenuEvent(typeListing: EntryPointType, entryPoint: EntryPoint) : ListingDataImpl(typeListing, entryPoint), ListingTexts {

    override val title: String get() {
        return "Valuta Immobile"
    }

    override val subtitle: String get() {
        return "Clicked"
    }

    override val summary: String get() {
        return "Menu"
    }

    companion object {
        /**
         * The only instance created in this code, pairing the ProfileMenu type with the Menu entry
         * point.
         */
        val VALUTA_IMMOBILE = ValutaImmobileMenuEvent(EntryPointType.ProfileMenu, EntryPoint.Menu)
    }
}
