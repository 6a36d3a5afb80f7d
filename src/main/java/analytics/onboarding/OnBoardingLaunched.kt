/*
 * Exposes one shared TextListing instance titled OnBoarding, subtitled Launched, with an empty
 * summary.
 */
package analytics.onboarding

import app.listing.TextListing

class OnBoardingLaunched(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val event = OnBoardingLaunched("OnBoarding", "Launched", "")
    }
}
