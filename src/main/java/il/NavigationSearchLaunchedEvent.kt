/*
 * Title and subtitle are fixed, and the summary is "Authenticated" when `isUserLogged` is true,
 * otherwise "Guest".
 */
package il

import app.listing.TextListing

data class NavigationSearchLaunchedEvent(
    private val isUserLogged: Boolean
) : TextListing(
    title = "Search",
    subtitle = "Launched",
    summary = if (isUserLogged) {
        "Authenticated"
    } else {
        "Guest"
    }
)
