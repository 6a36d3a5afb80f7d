package env

import android.app.Activity
import android.app.ProgressDialog
import app.core2.DialogUtils

/**
 * The activity whose ads are localized again, with the progress dialog shown meanwhile.
 */
class LocalizeAdsDelegate(val activity: Activity) {
    val dialog: ProgressDialog = DialogUtils.createProgressDialog(activity)
}
