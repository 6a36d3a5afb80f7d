package app.main

import app.analytics2.EntryPoint
import android.content.Intent
import androidx.annotation.IdRes
import it.mivenia.android.search.data.entity.Search
import app.review.AppReviewInfo

/**
 * Provides basic functionality for the Main screen with tabs
 */
interface MainView : MainViewCallbacks {
    /**
     * LocalizeAdsSubscriber calls this on error, and also before showErrorState.
     */
    fun hideAdsProgress()

    /**
     * Called from LocalizeAdsSubscriber's g callback.
     */
    fun onAdsLocalized()

    /**
     * In LocalizeAdsSubscriber this is always preceded by hideAdsProgress.
     */
    fun showErrorState()

    /**
     * Empty
     * Search
     * result
     */
    fun showNoResults()

    /**
     * No
     * internet
     * connection
     * available
     */
    fun showNoNetwork()

    /**
     * Refresh
     * menu
     */
    fun showHomePage()

    /**
     * User properly saved a search
     */
    fun showSearchSaved()

    /**
     * User properly updated a search
     */
    fun showSearchUpdated(search: Search)

    /**
     * User
     * Ads
     * list
     */
    fun showAdsList()

    /**
     * Save
     * search
     * count
     */
    fun showSearchCount(searchCount: Int)

    /**
     * Favourite
     * count
     */
    fun setFavouriteCount(favouriteCount: Int)

    /**
     * Display
     * menu
     * badge
     */
    fun showSnackbarMessage(count: Int)

    /**
     * Initialization
     * of
     * onboarding
     * screens
     */
    fun showEmailSentMessage()

    /**
     * Notify
     * the
     * view
     * that
     * the
     * user
     * wants
     * to
     * start
     * main
     * tabs
     * after
     * he
     * has
     * performed
     * logout
     */
    fun resetNavigation()

    /**
     * Shows
     * rating
     * prompt
     */
    fun showRatingPrompt()

    /**
     * Shows
     * an
     * in-app
     * review
     * prompt
     */
    fun requestReview(review: AppReviewInfo)

    /**
     * Displays
     * search
     * from
     * push
     * notification
     */
    fun openSearchFromPush(search: Search)

    /**
     * Displays
     * a
     * simple
     * message
     */
    fun showMessage(message: String)

    /**
     * Displays
     * list
     * of
     * saved
     * searches
     *
     * @param searches
     * the
     * list
     * of
     * searches
     */
    fun showSavedSearches(searches: ArrayList<MenuItemViewModel>)

    /**
     * Opens a search as is, unlike openSearchFromPush, which first gets the notification timestamp
     * and new-ad count set.
     */
    fun openSearch(search: Search)

    /**
     * Show
     * toast
     * alert
     */
    fun showToast(message: String)

    fun dismissDialog2()

    /**
     * Publish
     * container
     */
    fun requestNotificationPermission()

    /**
     * Search
     * banner
     */
    fun hideSearchPanel()

    /**
     * Toolbar
     * title
     *
     * @param title
     * the
     * title
     */
    fun showTitle(title: String)

    /**
     * Saved
     * searches
     * badge
     */
    fun showTabBadge(@IdRes tab: Int)

    /**
     * Hide
     * saved
     * searches
     * badge
     */
    fun hideFavouriteBadge(@IdRes tabID: Int)

    fun isSearchVisible(): Boolean

    fun openTab(tab: Int, entryPoint: EntryPoint?)

    /**
     * Suggest
     * permission
     * popup
     */
    fun showLocationPermission()

    /**
     * Apre l'intent
     */
    fun startActivityIntent(intent: Intent)

    fun showLoadingState()
}
