/*
 * On a show-all click, tracks the saved-ads event through the view model's analytics channel, then
 * asks the fragment's notifications listener, if set, to open favourites.
 */
package it.mivenia.android.homepage.presentation

import android.view.View
import app.home.analytics.HomeSavedAdsClickedEvent

class ShowAllClickHandler(
    private val fragment: HomePageFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        with(fragment) {
            viewModel.actionChannel.track(HomeSavedAdsClickedEvent.SAVED_ADS)
            notificationsListener?.openFavouritesFromHome()
        }
    }

}
