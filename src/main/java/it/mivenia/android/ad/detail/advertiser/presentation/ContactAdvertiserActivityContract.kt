/*
 * Launches ContactAdvertiserActivity with the input's arguments. When the activity finishes with
 * RESULT_OK, the returned intent extras become the ad id and position; any other result code gives
 * null.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import advertiser.contact.ContactAgencyListResultInput
import advertiser.contact.ContactAgencyListResultOutput
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ContactAdvertiserActivityContract :
    ActivityResultContract<ContactAgencyListResultInput, ContactAgencyListResultOutput?>() {
    override fun createIntent(context: Context, input: ContactAgencyListResultInput): Intent {
        return ContactAdvertiserActivity.createIntent(context, input.arguments)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ContactAgencyListResultOutput? {
        return if (resultCode == Activity.RESULT_OK) {
            // If RESULT_OK arrives without an intent, index is null rather than -1; if the intent
            // lacks the extra, index is -1.
            val index = intent?.getIntExtra("ad_position_args", -1)
            var adId: String? = null

            intent?.let {
                adId = it.getStringExtra("ad_id_args")
            }
            return ContactAgencyListResultOutput(adId = adId, position = index)
        } else {
            null
        }
    }
}
