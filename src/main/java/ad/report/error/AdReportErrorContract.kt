/*
 * Bridges an ad to the report-error screen through the activity result API: launching builds an
 * intent for AdReportErrorActivity carrying the ad's id and rty, and the result code comes back as
 * an AdReportErrorResultOutput.
 */
package ad.report.error

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.main.BaseActivity
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorActivity

internal class AdReportErrorContract : ActivityResultContract<AdReportErrorResultInput, AdReportErrorResultOutput>() {

    /**
     * A sub-ad is reported under its parent, so idParent is sent instead of its own id.
     */
    override fun createIntent(context: Context, input: AdReportErrorResultInput): Intent {
        val ad = input.ad
        return BaseActivity.BaseActivityIntents
            .newClearTopIntent(context, AdReportErrorActivity::class.java)
            .putExtra(
                "extra_ad_id",
                if (ad.isSubAd) ad.idParent else ad.getRemoteIdOrAid()
            )
            .putExtra(
                "extra_ad_rty",
                ad.getRty()
            )
    }

    /**
     * Only RESULT_OK yields true; any other code gives false, and the returned intent is never
     * read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): AdReportErrorResultOutput {
        return AdReportErrorResultOutput(
            isValid = resultCode == Activity.RESULT_OK
        )
    }
}
