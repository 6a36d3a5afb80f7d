/*
 * Opens the detail activity and, after a RESULT_OK finish, reads back the new and previous ad
 * status.
 */
package it.mivenia.android.ad.detail.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ad.detail.AdDetailResultInput
import ad.detail.AdDetailResultOutput

/**
 * [ActivityResultContract] opening [AdDetailActivity] and returning
 * the changed ad status.
 */
class AdDetailStatusContract : ActivityResultContract<AdDetailResultInput, AdDetailResultOutput?>() {
    override fun createIntent(context: Context, input: AdDetailResultInput): Intent {
        return AdDetailActivity.IntentBuilder.newIntent(
            context = context,
            ad = input.ad,
            adStatus = input.adStatus,
            entryPoint = input.entryPoint,
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): AdDetailResultOutput? {
        // A missing intent or a missing ad_status extra gives null, even when the result code is
        // RESULT_OK.
        return if (resultCode == Activity.RESULT_OK && intent != null
            && intent.hasExtra("ad_status")
        ) {
            val adStatusChanged = intent.getIntExtra(
                "ad_status",
                -1
            )
            // The previous status is optional. When it is absent it defaults to -1, and the output
            // is still returned.
            val previousAdStatus =
                intent.getIntExtra("previous_ad_status", -1)
            AdDetailResultOutput(adStatusChanged, previousAdStatus)
        } else {
            null
        }
    }
}
