/*
 * A `TextListing` subclass taking a nullable subtitle, with one shared instance for the bad review
 * button.
 */
package il

import app.listing.TextListing

class ReviewBadButtonClickedEvent(title: String, subtitle: String?, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val BAD_BUTTON_CLICKED = ReviewBadButtonClickedEvent("Review-Modal", "Clicked", "BadButtonReviewModal")
    }
}
