/*
 * Forwards a save-state change for a list position straight to the delegate.
 */
package ad.list

suspend fun AdsListViewModel.saveAdJob(position: Int, saved: Boolean) {
    delegate.setAdSaved(position, saved)
}
