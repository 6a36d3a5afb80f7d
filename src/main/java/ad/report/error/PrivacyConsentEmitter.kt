/*
 * Shows the privacy consent checkbox only when isGuest is true. Otherwise the checkbox is set to
 * GONE, so it takes no layout space at all.
 */
package ad.report.error

import android.view.View
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import kotlinx.coroutines.flow.FlowCollector

class PrivacyConsentEmitter(
    private val fragment: AdReportErrorFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.binding.contactFormLayout.privacyConsentCheckbox.visibility = View.VISIBLE
        } else {
            fragment.binding.contactFormLayout.privacyConsentCheckbox.visibility = View.GONE
        }
    }
}
