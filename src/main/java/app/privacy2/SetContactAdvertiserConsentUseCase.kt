package app.privacy2

import it.mivenia.android.domain.BaseUseCase
import privacy2.RxPrivacyConsentSource

/**
 * Stores the guest's consent to be contacted, read back by [GetContactAdvertiserConsentUseCase].
 */
class SetContactAdvertiserConsentUseCase(
    private val repository: RxPrivacyConsentSource,
    private val consent: Boolean
) : BaseUseCase<Boolean>(0) {

    override fun createObservable(): rx.Observable<Boolean> =
        repository.setConsent(GetContactAdvertiserConsentUseCase.CONTACT_ADVERTISER_CONSENT, consent)
}
