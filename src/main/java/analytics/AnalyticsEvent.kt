package analytics

import app.listing.Listing

/**
 * Events tracked on their own, outside the screen events of AnalyticsEvents.
 */
sealed class AnalyticsEvent : Listing {
    data class RealEstatePropertyShown(val detailId: String, val aidSubAd: String) : AnalyticsEvent()
}
