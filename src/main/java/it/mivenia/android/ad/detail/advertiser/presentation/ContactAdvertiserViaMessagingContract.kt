/*
 * Launches ContactAdvertiserViaMessagingActivity with the input's thread, contact arguments,
 * agency and agent. On RESULT_OK it reads the ad id and position from the returned extras; any
 * other result code gives null.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import advertiser.contact.MessagingThreadDetailResultInput
import advertiser.contact.MessagingThreadDetailResultOutput
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Activity result contract that opens [ContactAdvertiserViaMessagingActivity].
 */
class ContactAdvertiserViaMessagingContract :
    ActivityResultContract<MessagingThreadDetailResultInput, MessagingThreadDetailResultOutput?>() {
    override fun createIntent(context: Context, input: MessagingThreadDetailResultInput): Intent {
        return ContactAdvertiserViaMessagingActivity.createIntent(
            context,
            input.lastMessagingThread,
            input.contactArguments,
            input.agency,
            input.agent
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MessagingThreadDetailResultOutput? {
        return if (resultCode == Activity.RESULT_OK) {
            // index is null when RESULT_OK comes without an intent and -1 when the extra is
            // absent, while adId stays null whenever its extra is missing.
            val index = intent?.getIntExtra("ad_position_args", -1)
            var adId: String? = null

            intent?.let {
                adId = it.getStringExtra("ad_id_args")
            }
            return MessagingThreadDetailResultOutput(adId, index)
        } else {
            null
        }
    }
}
