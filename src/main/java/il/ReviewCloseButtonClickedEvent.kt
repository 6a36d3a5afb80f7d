/*
 * A `TextListing` subclass taking a nullable subtitle, with one shared instance for the review
 * close button.
 */
package il

import app.listing.TextListing

class ReviewCloseButtonClickedEvent(title: String, subtitle: String?, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val CLOSE_BUTTON_CLICKED = ReviewCloseButtonClickedEvent("Review-Modal", "Clicked", "CloseButtonReviewModal")
    }
}
