/*
 * Passes title, subtitle and summary unchanged to TextListing, adding nothing.
 */
package analytics.onboarding

import app.listing.TextListing

class OnBoardingEvent(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary)
