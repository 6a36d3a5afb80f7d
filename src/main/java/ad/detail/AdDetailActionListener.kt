/*
 * Forwards ad detail events to the fragment's presenter. Any page selection opens the floor plans
 * section, and activity results are handled by kind. Kind 0 reads a contact-agency result and
 * reports contact success only when it is valid. Any other kind treats a non-null messaging result
 * as a sent message and also shows the visit-request feedback sheet.
 */
package ad.detail

import advertiser.contact.ContactAgencyResultOutput
import advertiser.contact.MessagingThreadDetailResultOutput
import androidx.activity.result.ActivityResultCallback
import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import gallery.PageListener
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import media.section.MediaSection

internal class AdDetailActionListener(
    private val fragment: AdDetailFragment,
    private val kind: Int
) : ActivityResultCallback<Any?>, PageListener {
    override fun onPageSelected(position: Int) {
        fragment.presenter.openSection(MediaSection.Type.FLOOR_PLANS)
    }

    override fun onActivityResult(result: Any?) {
        // Kind is fixed at construction, so each instance handles only one type of result.
        when (kind) {
            0 -> {
                val agencyContactResult = result as ContactAgencyResultOutput
                if (agencyContactResult.isValid) {
                    fragment.presenter.onContactSuccess()
                }
            }
            else -> {
                val messageOutput = result as MessagingThreadDetailResultOutput?
                if (messageOutput != null) {
                    fragment.presenter.onMessageSent()
                    fragment.showFeedbackSheet(FeedbackMessage.VisitRequestSent)
                }
            }
        }
    }
}
