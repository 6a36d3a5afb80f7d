/*
 * A text listing whose summary, subtitle and title come from the caller, plus one shared instance
 * for the visit request click.
 */
package zalroRia

import app.listing.TextListing

/**
 * The click on the detail's visit request button.
 */
class VisitRequestClickedDetail(
    summary: String?,
    subtitle: String?,
    title: String?
) : TextListing(summary, subtitle, title) {

    companion object {
        /**
         * Built once with the companion; every use of this name gets the same instance.
         */
        val VISIT_REQUEST_CLICKED: VisitRequestClickedDetail = VisitRequestClickedDetail(
            summary = "Detail",
            subtitle = "Clicked",
            title = "Visit Request",
        )
    }
}
