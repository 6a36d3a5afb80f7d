package phones

import advertiser.contact.PagedAd
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.analytics2.EntryPoint
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity

/**
 * Lets the user pick one of the advertiser's numbers in the call sheet (CallAgencyActivity), under
 * the extras its bottom sheet reads.
 */
fun Context.showPhonesDialog(phones: ArrayList<Phone>, pagedAd: PagedAd?, point: EntryPoint?, agencyId: String? = null) {
    startActivity(
        Intent(this, CallAgencyActivity::class.java)
            .putParcelableArrayListExtra("CallAgencyActivity.EXTRA_PHONE_LIST", phones)
            .putExtra("CallAgencyActivity.EXTRA_AD", pagedAd)
            .putExtra("CallAgencyActivity.EXTRA_AGENCY_ID", agencyId)
            .putExtra("CallAgencyActivity.ENTRY_POINT", point as Parcelable?)
    )
}
