package app.listing

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import zalroRia.ActionEvent

interface Listing {

    interface ListingData : Listing {
        val data: EntryPoint
    }

    interface ListingTexts : Listing {
        val summary: String
        val subtitle: String
        val title: String?
    }

    interface ListingLink : Listing {
        val link: ActionEvent
    }

    interface ListingPhoto : Listing {
        val photo: AdInfo
    }

    /**
     * Unlike the nested interfaces above, LabeledListing and PositionedListing do not extend
     * Listing.
     */
    interface LabeledListing {
        val label: String
        val text: String
    }

    interface PositionedListing: LabeledListing {
        /**
         * Nullable, so implementers may leave a listing without a position.
         */
        val position: Int?
    }

}
