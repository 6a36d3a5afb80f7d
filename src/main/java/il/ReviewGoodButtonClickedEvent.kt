/*
 * A `TextListing` subclass with one shared instance whose three fixed texts mark the good review
 * button.
 */
package il

import app.listing.TextListing

class ReviewGoodButtonClickedEvent(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val GOOD_BUTTON_CLICKED = ReviewGoodButtonClickedEvent("Review-Modal", "Clicked", "GoodButtonReviewModal")
    }
}
