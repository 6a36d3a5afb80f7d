package app.analytics

import app.analytics2.EntryPoint
import app.listing.Listing

class ScreenNameProvider : ScreenNameResolver {

    override fun Listing.ListingWithData.resolveScreenName(): String? {
        // A listing without data gets null, not a default screen name.
        return data?.let { getScreenName(it) }
    }

    override fun getScreenName(entryPoint: EntryPoint) =
        when (entryPoint) {
            // These literals are returned unchanged. Editing one changes the name every caller
            // receives for that entry point.
            EntryPoint.CREATE -> "Pubblica Annuncio"
            EntryPoint.FAVOURITE -> "Annunci Salvati"
            EntryPoint.REJECTED -> "Annunci nascosti"
            EntryPoint.VIEWED -> "Annunci Recenti"
            EntryPoint.SIMILARS -> "Annunci Simili"
            EntryPoint.DETAIL -> "Dettaglio"
            EntryPoint.DETAIL_MEDIA_GALLERY -> "Media Gallery"
            EntryPoint.SAVED_SEARCHES -> "Ricerche Salvate"
            EntryPoint.RECENT_SEARCHES -> "Ricerche Recenti"
            EntryPoint.RECENT_HOMES -> "Upperfunnel Recenti"
            EntryPoint.SEARCH_LIST -> "Lista"
            EntryPoint.SEARCH_MAP -> "Mappa"
            EntryPoint.SEARCH_LIST_FILTERS -> "Lista - Schermata Filtri"
            EntryPoint.SEARCH_MAP_FILTERS -> "Mappa - Schermata Filtri"
            EntryPoint.SEARCH_LIST_FILTER_SHORTCUTS -> "Lista - Shortcut Filtri"
            EntryPoint.SEARCH_MAP_FILTER_SHORTCUTS -> "Mappa - Shortcut Filtri"
            EntryPoint.MESSAGE -> "Lista messaggi"
            EntryPoint.MESSAGE_DETAIL -> "Dettagli messaggio"
            EntryPoint.HOME -> "Home"
            EntryPoint.HOME_TAB_RECENTS -> "Home Recenti"
            EntryPoint.HOME_TAB_FAVOURITES -> "Home Salvate"
            EntryPoint.CONSUMER_UPPER_FUNNEL -> "Valuta Immobile"
            EntryPoint.DEEPLINK -> "Deeplink"
            EntryPoint.PUSH -> "Push"
            EntryPoint.TABBAR_MENU -> "Menu"
            EntryPoint.NOTIFICATION -> "Notifiche"
            EntryPoint.SAVED_LISTINGS -> "Salvati"
            EntryPoint.ONBOARDING -> "Onboarding"
            EntryPoint.SELL_YOUR_HOME -> "Vendi"
            EntryPoint.SEARCH_BAR -> "Searchbar"
            EntryPoint.BANNER -> "Banner"
            EntryPoint.LOGO -> "Logo"
            // Both agency entry points share one name, so their screen names cannot tell them
            // apart.
            EntryPoint.AGENCY,
            EntryPoint.AGENCY_DETAIL -> "Dettaglio agenzia"
        }
}
