/*
 * Builds the sell-property URL from c_2.z() plus the tab-bar query parameters and wraps it in a
 * WebViewSellPropertyActivity intent. It then launches that intent through the activity's
 * sellPropertyLauncher as an AppraisalResultInput.
 */
package it.mivenia.android

import androidx.lifecycle.withResumed
import appraisal.AppraisalResultInput
import com.google.gson.internal.c_2
import app.core2.NetworkClients
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import activityresult.launchSafely as launchFrom
import app.uri.appendQueryParameters

// Opens the sell-property web page once the activity is resumed
suspend fun MainActivity.openSellPropertyCoroutine() {
    // The launcher is used only while the activity is resumed, never from a stopped or paused
    // state.
    withResumed {
        val intent = WebViewSellPropertyActivity.IntentFactory.createIntent(
            this@openSellPropertyCoroutine,
            c_2.z()
                .appendQueryParameters(NetworkClients.tabBarParams)
        )

        sellPropertyLauncher.launchFrom(AppraisalResultInput(intent), this@openSellPropertyCoroutine)
    }
}
