/*
 * Carries fixed texts "Homepage", "Clicked", "NewSearch" plus the isUserLogged flag.
 */
package app.home.analytics

import app.listing.Listing
import app.listing.TextListing

data class HomeNewSearchStartedEvent(val isUserLogged: Boolean) : TextListing("Homepage", "Clicked", "NewSearch"), Listing
