/*
 * Builds the detail-activity intent from an ad-note request and reads the ad status and note back
 * from the returned intent. The launcher calls createIntent with the input first, then parseResult
 * once the activity finishes.
 */
package it.mivenia.android.ad.detail.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ad.detail.AdDetailNoteResultInput
import ad.detail.AdDetailNoteResultOutput

/**
 * [ActivityResultContract] opening [AdDetailActivity] and returning the ad status
 * and the note set there.
 */
class AdDetailActivityContract : ActivityResultContract<AdDetailNoteResultInput, AdDetailNoteResultOutput?>() {
    override fun createIntent(context: Context, input: AdDetailNoteResultInput): Intent {
        return AdDetailActivity.IntentBuilder.newIntent(
            context = context,
            ad = input.ad,
            adStatus = input.adStatus,
            adImagePosition = input.adImagePosition,
            entryPoint = input.entryPoint
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): AdDetailNoteResultOutput? {
        // Any code other than RESULT_OK, such as a cancel, gives null instead of an output.
        if (resultCode != Activity.RESULT_OK) {
            return null
        }

        val adStatus: Int = intent?.getIntExtra(
            "ad_status",
            -1
        ) ?: -1

        val note = intent?.getStringExtra("note")
        // updateNote depends on whether the note key is present at all. An absent key gives false,
        // while a present one gives true even when the note read above is null.
        val updateNote = intent?.hasExtra("note") ?: false

        return AdDetailNoteResultOutput(
            adStatus = adStatus,
            updateNote = updateNote,
            note = note
        )
    }
}
