/*
 * Reports a phone-contact event once the call-tracking request emits a contact id. The presenter
 * supplies the tracker and entry point, and the ad, when present, supplies the ad and sender info.
 */
package advertiser.contact

import app.core2.CountryHelper
import zalroRia.ClickEvent
import zalroRia.PhoneContactRequestedEventV2
import zalroRia.toSenderInfo
import it.mivenia.android.ad.domain.model.Ad
import observers.BaseSubscriber
import app.core2.toAdUiModel
import java.util.Locale

class CallAdSubscriber(
    private val ad: Ad?,
    private val presenter: CallAdvertiserPresenter,
) : BaseSubscriber() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable?) {
    }

    /**
     * Only emissions are acted on. The value must be a String or null, and nothing is tracked when
     * the ad is null, as on the agency-only path.
     */
    override fun onNext(value: Any?) {
        val contactId = value as String?
        ad?.let {
            presenter.tracker.track(
                PhoneContactRequestedEventV2(
                    countryKey = CountryHelper.getCountry().lowercase(Locale.ROOT),
                    contactId = contactId,
                    adInfo = toAdUiModel(it),
                    advertiserInfo = it.toSenderInfo(),
                    contactOrigin = ClickEvent.ContactOrigin.AD,
                    entryPoint = presenter.entryPoint,
                )
            )
        }
    }

}
