/*
 * Connects the ad detail screen to the activity result API: the input's ad, status, image position
 * and entry point become a launch intent, and a returned result becomes an output with the ad
 * status and id.
 */
package it.mivenia.android.ad.detail.presentation

import android.app.Activity
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import ad.detail.SavedAdDetailResultInput
import ad.detail.SavedAdDetailResultOutput

class AdDetailResultContract2 : ActivityResultContract<SavedAdDetailResultInput, SavedAdDetailResultOutput?>() {

    override fun createIntent(context: Context, input: SavedAdDetailResultInput) =
        AdDetailActivity.IntentBuilder.newIntent(
            context,
            input.ad,
            input.adStatus,
            input.imagePosition,
            entryPoint = input.entryPoint
        )

    override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
        // Only RESULT_OK yields an output. A missing intent or status extra gives status -1 and a
        // null id, and any other result code gives null.
        Activity.RESULT_OK -> SavedAdDetailResultOutput(
            intent?.getIntExtra("ad_status", -1) ?: -1,
            intent?.getStringExtra("ad_id")
        )
        else -> null
    }
}
