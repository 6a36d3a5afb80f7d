/*
 * Builds the appraisal page URL from c_2.u() plus the tab-bar query parameters and starts
 * WebViewAppraisalActivity with it, using a transition.
 */
package it.mivenia.android

import android.content.Intent
import androidx.lifecycle.withResumed
import com.google.gson.internal.c_2
import app.core2.NetworkClients
import it.mivenia.android.property.evaluation.presentation.WebViewAppraisalActivity
import app.media.startActivityWithTransition
import app.uri.appendQueryParameters

// Opens the appraisal web page once the activity is resumed
suspend fun MainActivity.openAppraisalCoroutine() {
    // Suspends until the lifecycle is at least RESUMED, then runs the block; it fails if the
    // lifecycle is destroyed first.
    withResumed {
        val url = c_2.u()
            .appendQueryParameters(NetworkClients.tabBarParams)

        val intent = Intent(this@openAppraisalCoroutine, WebViewAppraisalActivity::class.java)
            .putExtra("WebViewAppraisalActivity.Url", url)

        this@openAppraisalCoroutine.startActivityWithTransition(intent)
    }
}
