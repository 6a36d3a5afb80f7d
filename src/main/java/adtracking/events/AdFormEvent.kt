package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * Event of the gas and electricity forms, told apart by [formType].
 */
class AdFormEvent(
    val formType: FormType,
    override val adInfo: AdInfo?,
) : Listing.ListingWithData, Listing.ListingWithPhoto {

    /**
     * The page type of the event.
     */
    override val data = EntryPoint.AdDetail

    /**
     * Reading photo always throws NullPointerException; the form's ad info is exposed through
     * adInfo, which may be null.
     */
    override val photo: AdInfo
        get() = throw NullPointerException()

    sealed interface FormType {
        data object Gas : FormType
        data object Electricity : FormType
    }
}
