package it.mivenia.android.ad.detail.advertiser.presentation

import advertiser.contact.ContactAgencyResultInput
import advertiser.contact.ContactAgencyResultOutput
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ContactAdvertiserResultContract :
    ActivityResultContract<ContactAgencyResultInput, ContactAgencyResultOutput>() {
    override fun createIntent(context: Context, input: ContactAgencyResultInput): Intent {
        return ContactAdvertiserActivity.createIntent(context, input.arguments)
    }

    /**
     * The result is never null; the returned intent is ignored and any code other than RESULT_OK
     * gives isValid false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ContactAgencyResultOutput {
        return ContactAgencyResultOutput(
            isValid = resultCode == Activity.RESULT_OK
        )
    }
}
