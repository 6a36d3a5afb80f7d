package phones

import advertiser.contact.CallAdvertiserPresenter
import advertiser.contact.PagedAd
import advertiser.contact.PhoneActionHandler
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import app.analytics2.EntryPoint
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.domain.AppProvider

/**
 * Lets the user pick one of the advertiser's numbers; the chosen one is called (and the call
 * tracked) for the paged ad, as a single number is.
 */
fun Context.showPhonesDialog(phones: ArrayList<Phone>, pagedAd: PagedAd?, point: EntryPoint?, agencyId: String? = null) {
    val callPresenter = CallAdvertiserPresenter(
        PhoneActionHandler(this),
        com.google.gson.internal.d_2.z(),
        AppProvider.trackingListener,
    ).apply {
        ad = pagedAd?.ad
        this.agencyId = agencyId
        entryPoint = point
    }
    val hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    AlertDialog.Builder(this)
        .setItems(phones.map { it.number }.toTypedArray()) { _, which ->
            callPresenter.callPhone(phones[which], hasTelephony)
        }
        .show()
}
