package app.privacy2

import it.mivenia.android.domain.BaseUseCase
import privacy2.RxPrivacyConsentSource

/**
 * Reads the guest's stored consent to be contacted about a contact or feedback request.
 */
class GetContactAdvertiserConsentUseCase(private val repository: RxPrivacyConsentSource) : BaseUseCase<Boolean>(0) {

    override fun createObservable(): rx.Observable<Boolean> = repository.getConsent(CONTACT_ADVERTISER_CONSENT)

    companion object {
        const val CONTACT_ADVERTISER_CONSENT = "contact_advertiser_consent"
    }
}
