/*
 * Handles one of two activity results for the contact flow, chosen by the constructor position.
 * Position 0 takes a contact-agency result and reads the ad at the returned position. It emits
 * that ad through contactAdvertiserChannel only when the ids match, and otherwise logs the
 * mismatch and emits null. Any other position passes the expandable picker's selection map to the
 * view model. A null result is ignored in both branches.
 */
package agency.detail

import androidx.activity.result.ActivityResultCallback
import advertiser.contact.ContactAgencyListResultOutput
import it.mivenia.android.ContextualException
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import logging.Log2
import app.pickers.ExpandablePickerResultOutput

internal class ContactAdvertiserResultCallback(
    private val fragment: AgencyDetailFragment,
    private val position: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        with(fragment) {
            when (position) {
                0 -> {
                    // emits the ad to contact only if its id matches the expected one
                    (result as ContactAgencyListResultOutput?)?.let { output ->
                        val adPosition = output.position
                        val ad = viewModel.getAdAt(adPosition)
                        val expectedId = output.adId
                        // If the ad at the returned position, say 3, now has a different id from
                        // the one returned, or no ad is there, the else branch runs.
                        if (expectedId == ad?.id) {
                            viewModel.contactAdvertiserChannel.c(ad)
                        } else {
                            val extras = com.google.gson.internal.c_2.H(
                                "position=$adPosition, expectedId=$expectedId, actualId=${ad?.id}"
                            )
                            Log2.logException(
                                "ObneVanViewModel",
                                ContextualException("Invalid ID in Contact Advertiser Callback", null, extras),
                            )
                            viewModel.contactAdvertiserChannel.c(null)
                        }
                    }
                }
                else -> {
                    (result as ExpandablePickerResultOutput?)?.let { output ->
                        viewModel.onExpandablePickerSelection(selection = output.selectionMap)
                    }
                }
            }
        }
    }
}
