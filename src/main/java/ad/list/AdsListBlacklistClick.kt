/*
 * Forwards a blacklist click for a listing id to the view model's delegate.
 */
package ad.list

internal suspend fun AdsListViewModel.blacklistClick(listingId: Int) {
    delegate.setItemSaved(listingId)
}
