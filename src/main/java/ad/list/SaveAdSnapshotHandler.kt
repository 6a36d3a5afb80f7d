/*
 * On a snapshot, reads the ad model at the snapshot's type value from the view model's ads list.
 * If that model holds an ad, it posts navigation to the note detail with the ad, its sender info
 * and the SavedAds entry point. It then updates that item's text with adId.
 */
package ad.list

import app.ads.result.AdResult
import app.analytics2.EntryPoint
import app.notes.ListToNoteDetail
import app.ui.model.AdUiModel
import zalroRia.toSenderInfo

class SaveAdSnapshotHandler(
    private val viewModel: AdsListViewModel,
    private val adId: String,
) : Function1<AdResult, Unit> {
    override fun invoke(snapshot: AdResult) {
        val position = snapshot.type

        (viewModel.ads.value as List<AdUiModel>)[position].apply {
            ad?.let { ad ->
                viewModel.navigation.post(
                    ListToNoteDetail(
                        ad = ad.toAdUiModelWithDefaults(),
                        sender = ad.toSenderInfo(),
                        entryPoint = EntryPoint.SavedAds,
                    ),
                )
            }
        }

        // This update runs even when the model has no ad and no navigation was posted.
        viewModel.updateItemsWith(
            ItemTextUpdater(
                position,
                text = adId,
            ),
        )
    }
}
