/*
 * Reacts to an ad result by removing or updating the matching item in the view model, based on the
 * bit flags in this handler's mode and on the view model's own mode.
 */
package ad.list

import app.ads.result.AdResult

internal class AdsSnapshotChangeHandler(
   private val mode: Int,
   private val presenter: AdsListViewModel,
   private val tag: String
) : (AdResult) -> Unit {

   override fun invoke(snapshot: AdResult) {

      var itemRemoved = false
      // The result's type is used as the item id for every removal and update below.
      val adId = snapshot.type

      // A mode of -1 skips every flag check, so only the text update for presenter mode 1 can run.
      if (mode != -1) {

         // In presenter mode 2, a missing bit 8 removes the item and returns at once; for example
         // mode 5 has no bit 8 and removes, while mode 9 falls through.
         if (presenter.mode == 2) {
            if (mode and 8 == 0) {
               presenter.removeItem(adId)
               return
            }
         }

         when (presenter.mode) {
            0 -> {
               presenter.delegate.updateItemsWith(ItemCountUpdater(adId, mode))
            }
            1 -> {
               // A missing bit 4 removes the item and sets the flag that blocks the text update
               // below; for example mode 8 removes, and mode 12 keeps the item and updates its
               // text.
               if (mode and 4 == 0) {
                  presenter.removeItem(adId)
                  itemRemoved = true
               }
            }
         }
      }

      if (presenter.mode == 1 && !itemRemoved) {
         presenter.updateItemsWith(ItemTextUpdater(adId, tag))
      }
   }
}
