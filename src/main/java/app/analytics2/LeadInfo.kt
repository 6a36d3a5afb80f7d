/*
 * Holds one contact lead about a listing as an immutable value. It is built either field by field
 * or from an ad record plus an action event. As a labeled listing, it exposes rty as its label and
 * idRemote as its text.
 */
package app.analytics2

import adtracking.events.AdInfo
import app.listing.EntryPointType
import app.listing.Listing
import zalroRia.ActionEvent
import zalroRia.ActionEvent.ActionType

data class LeadInfo(
    val touchPoint: EntryPointType?,
    val idRemote: String?,
    val rty: String?,
    val revenue: Double,
    val typeOfContact: String,
    val typeOfReceiver: String?,
    val receiverId: String?,
    val listingPrice: Long?,
    val listingCategory: String?,
    val promotionType: String?,
    val isAvailable: Boolean
) : Listing.LabeledListing, Listing {

    /**
     * Fields read from a null adInfo or advertiserInfo become null, except isAvailable, which then
     * defaults to true. typeOfReceiver is "Agency" only for ActionType.AGENCY, "Private" for any
     * other action type, and null when the action type is missing.
     */
    constructor(
        adInfo: AdInfo?,
        advertiserInfo: ActionEvent?,
        revenue: Double,
        typeOfContact: String
    ) : this(
        touchPoint = adInfo?.touchPoint,
        idRemote = adInfo?.idRemote,
        rty = adInfo?.rty,
        revenue = revenue,
        typeOfContact = typeOfContact,
        typeOfReceiver = advertiserInfo?.actionType?.let { if (it == ActionType.AGENCY) "Agency" else "Private" },
        receiverId = advertiserInfo?.receiverId,
        listingPrice = adInfo?.price,
        listingCategory = adInfo?.category,
        promotionType = adInfo?.promotionType,
        isAvailable = adInfo?.isAvailable ?: true
    )

    override val label: String?
        get() = rty

    override val text: String?
        get() = idRemote

}
