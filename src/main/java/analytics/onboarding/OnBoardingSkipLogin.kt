/*
 * Exposes one shared TextListing instance titled OnBoarding, subtitled Clicked, with Skip Login as
 * summary.
 */
package analytics.onboarding

import app.listing.TextListing

class OnBoardingSkipLogin(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val event = OnBoardingSkipLogin("OnBoarding", "Clicked", "Skip Login")
    }

}
