/*
 * Handles the outcome of the URL resolution started by WebViewPublishFragment.openDetail. d turns
 * the result map into an ad whose webservices query is marked with skip_active_check, then opens
 * its detail screen with the PublishAd entry point. Both b and onError clear the fragment's
 * urlResolver, so openDetail accepts a new request afterwards. onError also shows an error dialog
 * that cannot be cancelled and has only an OK button.
 */
package webview.publish

import app.analytics2.EntryPoint
import android.content.Intent
import app.core2.DialogUtils
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.domain.model.Ad
import j40.y_2
import java.io.Serializable
import logging.Log2
import lu.lorbevan.android.R

class UrlResolverCallback(private val fragment: WebViewPublishFragment) : y_2<Map<String, Any>>() {

    override fun d(resultMap: Map<String, Any>) {
        // Skips navigation when the fragment is no longer attached to an activity.
        if (fragment.activity != null) {
            // The cast requires webservices_query to hold a mutable map; a missing key or any
            // other type throws here.
            val query = resultMap["webservices_query"] as MutableMap<String, Any>
            query["skip_active_check"] = "1"
            val adDetail = Ad(webservices_query = query as Serializable)
            val intentAdDetail: Intent = AdDetailActivity.IntentBuilder.newIntent(
                fragment.requireActivity(),
                adDetail,
                entryPoint = EntryPoint.PublishAd,
            )
            fragment.startActivity(intentAdDetail)
        }
    }

    override fun b() {
        Log2.debug("WebViewPublishFragment", "url resolver onCompleted!")
        fragment.urlResolver = null
    }

    override fun onError(e: Throwable) {
        Log2.logErrorWithCause("WebViewPublishFragment", "url resolver onError!", e)

        fragment.urlResolver = null

        val dialogBuilder = DialogUtils.createDialogBuilder(fragment.activity)
        dialogBuilder.setTitleResId(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
        dialogBuilder.setNegativeButton(android.R.string.ok, null)
        dialogBuilder.setCancelable(false)
        dialogBuilder.showDialog()
    }
}
