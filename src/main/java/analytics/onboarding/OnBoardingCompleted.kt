/*
 * Exposes one shared TextListing instance titled OnBoarding, subtitled Completed, with an empty
 * summary.
 */
package analytics.onboarding

import app.listing.TextListing

class OnBoardingCompleted(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val event = OnBoardingCompleted("OnBoarding", "Completed", "")
    }
}
