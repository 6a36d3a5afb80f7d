/*
 * Opens the detail activity for a sub-ad and reduces its result to a single reload flag.
 */
package it.mivenia.android.ad.detail.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ad.detail.DetailSubAdResultInput
import ad.detail.DetailSubAdResultOutput

import it.mivenia.android.domain.AppProvider

/**
 * [ActivityResultContract] opening [AdDetailActivity] and returning
 * whether the list has to be reloaded.
 */
class AdDetailResultContract : ActivityResultContract<DetailSubAdResultInput, DetailSubAdResultOutput>() {
    override fun createIntent(context: Context, input: DetailSubAdResultInput): Intent {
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
    ): DetailSubAdResultOutput {
        // isValid is true only when the activity returned RESULT_OK and the settings also ask for
        // a list reload. The returned intent is never read.
        return DetailSubAdResultOutput(
            isValid = resultCode == Activity.RESULT_OK && AppProvider.settings().shouldReloadList()
        )
    }
}
