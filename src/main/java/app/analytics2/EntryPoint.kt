package app.analytics2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen or action a flow was started from. Its order counts: analytics labels are mapped by
 * ordinal.
 */
@Parcelize
enum class EntryPoint : Parcelable {
    PublishAd,
    SavedAds,
    HiddenAds,
    RecentAds,
    SimilarAds,
    AdDetail,
    MediaGallery,
    SavedSearches,
    RecentSearches,
    RecentSearchesUpperfunnel,
    SearchResultsList,
    SearchResultsMap,
    SearchResultsListAllFilters,
    SearchResultsMapAllFilters,
    SearchResultsListShortcut,
    SearchResultsMapShortcut,
    MessagesList,
    Message,
    Home,
    HomeRecents,
    HomeSaved,
    ConsumerUpperFunnel,
    Deeplink,
    Push,
    Menu,
    Notification,
    Favorites,
    Onboarding,
    Sell,
    Searchbar,
    Banner,
    Logo,
    ObneVan,
    AgencyAds,
}
