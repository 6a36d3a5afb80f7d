/*
 * A function object mapping a Phone to its key, used as a joinToString transform.
 */
package zalroRia

import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

object PhoneNumberMapper : (Phone) -> String {
    override fun invoke(phone: Phone): String {
       return phone.key
    }
}
