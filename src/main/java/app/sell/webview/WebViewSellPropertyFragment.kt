/*
 * WebView screen whose page calls native code through a JavaScript object named NativeAppCommands.
 * startLoading registers SellPropertyJsBridge, which logs each call and forwards it to the
 * fragment through SellPropertyView. Three commands set the activity result to RESULT_OK with
 * command and from extras, then finish the activity on the UI thread. toLandingVendi only finishes
 * the activity. The toolbar and menu are hidden, and each resume tracks the screen event.
 */
package app.sell.webview

import android.content.Intent
import android.webkit.JavascriptInterface
import il.AnalyticsEvents
import app.analytics2.AnalyticsManager
import it.mivenia.android.domain.AppProvider
import logging.Log2
import skeleton.PageTypeResolver
import ty.WebViewFragment

class WebViewSellPropertyFragment : WebViewFragment(), SellPropertyView {
    class SellPropertyJsBridge(val view: SellPropertyView) : SellPropertyBridge {
        @JavascriptInterface
        override fun toFunnelPubblica(from: String) {
            Log2.debug("WebViewSellPropertyFragment", "toFunnelPubblica - $from")
            this.view.toFunnelPubblica(from)
        }

        @JavascriptInterface
        override fun toLandingPubblica(from: String) {
            Log2.debug("WebViewSellPropertyFragment", "toLandingPubblica - $from")
            this.view.toLandingPubblica(from)
        }

        @JavascriptInterface
        override fun toLandingValuta(from: String) {
            Log2.debug("WebViewSellPropertyFragment", "toLandingValuta - $from")
            this.view.toLandingValuta(from)
        }

        @JavascriptInterface
        override fun toLandingVendi(from: String) {
            Log2.debug("WebViewSellPropertyFragment", "toLandingVendi")
            this.view.toLandingVendi(from)
        }
    }

    override fun getSkeletonLayoutRes(): Int {
        AppProvider.get()
        // The skeleton layout is chosen from this page's URL argument.
        return PageTypeResolver.getSkeletonLayout(this.urlArgument)
    }

    override fun initializeViews() {
    }

    override fun refreshOnResume() {
        AnalyticsManager.track(AnalyticsEvents.SellPropertyScreen)
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun shouldShowMenu(): Boolean {
        return false
    }

    override fun toLandingVendi(from: String) {
        // No result is set here, so unless one was set earlier, the caller receives
        // RESULT_CANCELED.
        requireActivity().runOnUiThread { requireActivity().finishAfterTransition() }
    }

    override fun startLoading() {
        // An object added with addJavascriptInterface becomes visible to page scripts only from
        // the next page load.
        binding.webView.addJavascriptInterface(SellPropertyJsBridge(this), "NativeAppCommands")
    }

    /**
     * -1 is Activity.RESULT_OK. setResult must run before finishing, or the result is not
     * delivered. The finish is posted to the UI thread because this may be reached from the
     * bridge's background thread.
     */
    fun sendCommandResult(command: String, from: String) {
        val activity = requireActivity()
        val intent = Intent().apply {
            putExtra("command", command)
            putExtra("from", from)
        }
        activity.setResult(-1, intent)
        activity.runOnUiThread(ActivityFinisher(activity, 0))
    }

    override fun toFunnelPubblica(from: String) {
        sendCommandResult("toFunnelPublish", from)
    }

    override fun toLandingPubblica(from: String) {
        sendCommandResult("toLandingPublish", from)
    }

    override fun toLandingValuta(from: String) {
        sendCommandResult("toLandingAppraisal", from)
    }

    companion object {
        /**
         * Equals the mode literal passed to ActivityFinisher in sendCommandResult.
         */
        const val MODE_FINISH = 0
    }
}
