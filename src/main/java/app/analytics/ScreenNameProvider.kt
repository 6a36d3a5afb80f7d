/*
 * Turns analytics entry points into Italian screen names. The listing extension reads the
 * listing's data entry point and passes it to getScreenName, so both paths share one table of
 * names. Every entry point has a non-null name, so a null result only comes from a listing without
 * data.
 */
package app.analytics

import app.analytics2.EntryPoint
import app.listing.Listing

class ScreenNameProvider : ScreenNameResolver {

    /**
     * Returns null when data is null; otherwise the name comes from getScreenName.
     */
    override fun Listing.ListingWithData.resolveScreenName(): String? {
        return data?.let { getScreenName(it) }
    }

    /**
     * The when is an expression with no else branch, so it must cover every entry point; a new
     * EntryPoint value fails to compile until it gets a name here.
     */
    override fun getScreenName(entryPoint: EntryPoint) =
        when (entryPoint) {
            EntryPoint.PublishAd -> "Pubblica Annuncio"
            EntryPoint.SavedAds -> "Annunci Salvati"
            EntryPoint.HiddenAds -> "Annunci nascosti"
            EntryPoint.RecentAds -> "Annunci Recenti"
            EntryPoint.SimilarAds -> "Annunci Simili"
            EntryPoint.AdDetail -> "Dettaglio"
            EntryPoint.MediaGallery -> "Media Gallery"
            EntryPoint.SavedSearches -> "Ricerche Salvate"
            EntryPoint.RecentSearches -> "Ricerche Recenti"
            // Recent searches from the upper funnel get their own label, apart from plain recent
            // searches.
            EntryPoint.RecentSearchesUpperfunnel -> "Upperfunnel Recenti"
            EntryPoint.SearchResultsList -> "Lista"
            EntryPoint.SearchResultsMap -> "Mappa"
            // List and map results each have separate labels for the full filter screen and the
            // filter shortcut.
            EntryPoint.SearchResultsListAllFilters -> "Lista - Schermata Filtri"
            EntryPoint.SearchResultsMapAllFilters -> "Mappa - Schermata Filtri"
            EntryPoint.SearchResultsListShortcut -> "Lista - Shortcut Filtri"
            EntryPoint.SearchResultsMapShortcut -> "Mappa - Shortcut Filtri"
            EntryPoint.MessagesList -> "Lista messaggi"
            EntryPoint.Message -> "Dettagli messaggio"
            EntryPoint.Home -> "Home"
            EntryPoint.HomeRecents -> "Home Recenti"
            EntryPoint.HomeSaved -> "Home Salvate"
            EntryPoint.ConsumerUpperFunnel -> "Valuta Immobile"
            EntryPoint.Deeplink -> "Deeplink"
            EntryPoint.Push -> "Push"
            EntryPoint.Menu -> "Menu"
            EntryPoint.Notification -> "Notifiche"
            EntryPoint.Favorites -> "Salvati"
            EntryPoint.Onboarding -> "Onboarding"
            EntryPoint.Sell -> "Vendi"
            EntryPoint.Searchbar -> "Searchbar"
            EntryPoint.Banner -> "Banner"
            EntryPoint.Logo -> "Logo"
            // ObneVan and AgencyAds both report the agency detail name.
            EntryPoint.ObneVan,
            EntryPoint.AgencyAds -> "Dettaglio agenzia"
        }
}
