/*
 * A `TextListing` subclass taking a nullable subtitle, with one shared instance for the not-now
 * review button.
 */
package il

import app.listing.TextListing

class ReviewNotNowClickedEvent(title: String, subtitle: String?, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val NOT_NOW_CLICKED = ReviewNotNowClickedEvent("Review-Modal", "Clicked", "NotNowButtonReviewModal")
    }
}
