/*
 * Adapts the result-returning consent source to the reactive interface, turning each Success into
 * i_2 with its value and each failure into j_2.f with a descriptive Throwable.
 */
package privacy2

import app.privacy.ConsentStore
import it.mivenia.android.domain.Result
import j40.j_2
import r40.i_2

class PrivacyConsentRepository(
    source: ConsentStore
): RxPrivacyConsentSource {
    /**
     * Declared as PrivacyConsentSource, so the ConsentStore passed in must implement it.
     */
    private val source: PrivacyConsentSource = source

    override fun setConsent(id: String, consent: Boolean): j_2<Boolean> {
        return when (val r = source.setConsent(id, consent)) {
            is Result.Success -> i_2(r.value)
            is Result.Failure -> j_2.f(Throwable("Could not set privacy consent for $id, value $consent", r.error))
        }
    }

    override fun getConsent(id: String): j_2<Boolean> {
        return when (val r = source.getConsent(id)) {
            is Result.Success -> i_2(r.value)
            is Result.Failure -> j_2.f(Throwable("Could not get privacy consent for $id", r.error))
        }
    }

    /**
     * Unlike the other calls, this failure message carries no source error as cause.
     */
    override fun clear(): j_2<Boolean> {
        return when (val r = source.clear()) {
            is Result.Success -> i_2(r.value)
            else -> j_2.f(Throwable("Could not clear privacy consent data"))
        }
    }
}
