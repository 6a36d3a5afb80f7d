package app.listing

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import zalroRia.ActionEvent

interface Listing {

    interface ListingWithData : Listing {
        val data: EntryPoint?
    }

    interface ListingTexts : Listing {
        val summary: String?
        val subtitle: String?
        val title: String?
    }

    interface ListingWithLink : Listing {
        val link: ActionEvent
    }

    interface ListingWithPhoto : Listing {
        val photo: AdInfo
    }

    /**
     * Unlike the nested interfaces above, LabeledListing and PositionedListing do not extend
     * Listing.
     */
    interface LabeledListing {
        val label: String?
        val text: String?
    }

    interface PositionedListing: LabeledListing {
        /**
         * Nullable, so implementers may leave a listing without a position.
         */
        val position: Int?
    }

}
