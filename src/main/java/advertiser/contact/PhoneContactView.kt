package advertiser.contact

import app.analytics2.EntryPoint
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

interface PhoneContactView : ContactAgencyView {
    fun showPhone(phone: Phone)
    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete type.
     */
    fun showPhoneList(
        phoneList: ArrayList<Phone>,
        pagedAd: PagedAd,
        entryPoint: EntryPoint?
    )
}
