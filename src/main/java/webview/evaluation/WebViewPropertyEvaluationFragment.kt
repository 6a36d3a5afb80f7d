/*
 * Shows a property evaluation page in a WebView and lets the page's JavaScript drive the hosting
 * activity. startLoading registers a bridge under the name NativeAppCommands, and each bridge
 * method logs the call and forwards it to the matching fragment method. Five of the six commands
 * store a command name and an optional from value as the activity's OK result. toLandingValuta
 * instead reloads the page. The toolbar and the menu both follow one flag, which initializeViews
 * reads from the fragment arguments.
 */
package webview.evaluation

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import app.analytics2.AnalyticsManager
import il.AnalyticsEvents
import it.mivenia.android.domain.AppProvider
import logging.Log2
import ty.WebViewFragment
import skeleton.PageTypeResolver

class WebViewPropertyEvaluationFragment : WebViewFragment(), EvaluatePropertyView {
    var toolbarVisible: Boolean = false

    override fun shouldShowToolbar(): Boolean {
        return toolbarVisible
    }

    override fun initializeViews() {
        // If there are no arguments or the key is absent, the result is false, so the toolbar and
        // the menu stay hidden by default.
        toolbarVisible = (arguments?.getBoolean("show_toolbar_in_webview", false)) ?: false
    }

    override fun shouldShowMenu(): Boolean {
        return toolbarVisible
    }

    /**
     * The skeleton layout is chosen from the page type of the URL argument.
     */
    override fun getSkeletonLayoutRes(): Int {
        AppProvider.appConfig()
        return PageTypeResolver.getSkeletonLayout(urlArgument)
    }

    override fun refreshOnResume() {
        // Runs on every resume, so the screen is tracked again each time the user comes back to
        // it.
        AnalyticsManager.instance.track(AnalyticsEvents.EvaluatePropertyScreen)
    }

    override fun refreshData() {
        // Only the result is set here; the caller receives it when the activity finishes, and this
        // call does not finish it.
        sendResultToActivity("refresh", null)
    }

    override fun startLoading() {
        // A new bridge wraps this fragment on each call. The page script must call it by the exact
        // name NativeAppCommands.
        val jsInterface = EvaluatePropertyJsBridge(this)
        binding.webView.addJavascriptInterface(jsInterface, "NativeAppCommands")
    }

    override fun toFunnelVendi(from: String) {
        // Unlike refreshData and updateTel, the navigation commands follow the result with
        // runOnActivityThread.
        sendResultToActivity("toFunnelSellProperty", from)
        runOnActivityThread()
    }

    override fun toLandingPubblica(from: String) {
        sendResultToActivity("toLandingPublish", from)
        runOnActivityThread()
    }

    override fun toLandingValuta(from: String) {
        // JavaScript interface methods are called on a WebView background thread, so the reload is
        // posted to the UI thread. The from value is not used.
        requireActivity().runOnUiThread {
            binding.webView.reload()
        }
    }

    override fun toLandingVendi(from: String) {
        sendResultToActivity("toLandingSellProperty", from)
        runOnActivityThread()
    }

    override fun updateTel() {
        sendResultToActivity("updatePhone", null)
    }

    fun sendResultToActivity(command: String, from: String?) {
        // When the fragment is detached, activity is null and the command is dropped without
        // notice.
        activity?.let {
            val data = Intent().apply {
                putExtra("command", command)
                // For refreshData and updateTel, from is stored as a null extra. Each later call
                // replaces the earlier result, so only the last command reaches the caller.
                putExtra("from", from)
            }
            it.setResult(Activity.RESULT_OK, data)
        }
    }

    // Exposed to the page's JavaScript as "NativeAppCommands".
    class EvaluatePropertyJsBridge(
        private val view: EvaluatePropertyView
    ) : EvaluatePropertyCommands {
        /**
         * The annotation makes the method callable from page JavaScript. The call arrives on a
         * WebView background thread and reaches the fragment directly on that thread.
         */
        @JavascriptInterface
        override fun refreshData() {
            Log2.debug("WebViewPropertyEvaluationFragment", "Called refreshData on EvaluatePropertyNativeAppCommands")
            view.refreshData()
        }

        @JavascriptInterface
        override fun toFunnelVendi(from: String) {
            Log2.debug("WebViewPropertyEvaluationFragment", "toFunnelVendi - $from")
            view.toFunnelVendi(from)
        }

        @JavascriptInterface
        override fun toLandingPubblica(from: String) {
            Log2.debug("WebViewPropertyEvaluationFragment", "toLandingPubblica - $from")
            view.toLandingPubblica(from)
        }

        @JavascriptInterface
        override fun toLandingValuta(from: String) {
            Log2.debug("WebViewPropertyEvaluationFragment", "toLandingValuta")
            view.toLandingValuta(from)
        }

        @JavascriptInterface
        override fun toLandingVendi(from: String) {
            Log2.debug("WebViewPropertyEvaluationFragment", "toLandingVendi - $from")
            view.toLandingVendi(from)
        }

        @JavascriptInterface
        override fun updateTel() {
            Log2.debug("WebViewPropertyEvaluationFragment", "Called updateTel on EvaluatePropertyNativeAppCommands")
            view.updateTel()
        }
    }
}
