/*
 * Exposes one shared TextListing instance titled OnBoarding, subtitled Clicked, with Skip Location
 * as summary.
 */
package analytics.onboarding

import app.listing.TextListing

class OnBoardingSkipLocation(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val event = OnBoardingSkipLocation("OnBoarding", "Clicked", "Skip Location")
    }
}
