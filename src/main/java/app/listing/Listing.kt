package app.listing

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import zalroRia.ActionEvent

interface Listing {

    /*
     * data, link and photo are also called entryPoint, advertiserInfo and adInfo; each name of a
     * pair reads the other, so an implementer overrides one of the two.
     */
    interface ListingWithData : Listing {
        val data: EntryPoint? get() = entryPoint
        val entryPoint: EntryPoint? get() = data
    }

    interface ListingTexts : Listing {
        val summary: String?
        val subtitle: String?
        val title: String?
    }

    interface ListingWithLink : Listing {
        val link: ActionEvent? get() = advertiserInfo
        val advertiserInfo: ActionEvent? get() = link
    }

    interface ListingWithPhoto : Listing {
        val photo: AdInfo? get() = adInfo
        val adInfo: AdInfo? get() = photo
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
