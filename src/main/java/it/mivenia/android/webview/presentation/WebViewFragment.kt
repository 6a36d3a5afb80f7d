/*
 * Shows a web page and serves as its native bridge. Before loading, it exposes itself to
 * JavaScript through a forwarder. Bridge calls then close the screen, open URLs in
 * WebViewSlidingActivity, or mark the host activity's result for refresh.
 */
package it.mivenia.android.webview.presentation

import app.analytics2.AnalyticsManager
import android.app.Activity
import android.content.Intent
import il.AnalyticsEvents
import app.ui.ext.startActivityWithTransition
import ty.WebViewFragment as BaseWebViewFragment
import ty.NativeBridge
import ty.NativeBridgeForwarder

class WebViewFragment : BaseWebViewFragment(), NativeBridge {
    override fun shouldShowToolbar() = true
    override fun initializeViews() {}
    override fun shouldShowMenu() = true
    override fun closeView() {
        val activity = activity
        // Posted to the UI thread so back navigation runs there whatever thread calls closeView;
        // the local copy gives the lambda a stable non-null reference.
        activity?.runOnUiThread { activity.onBackPressed() }
    }

    override fun getSkeletonLayoutRes(): Int = 0
    override fun refreshOnResume() {
        // True only for webview type 5, where WebViewSlidingActivity adds this flag to the
        // arguments.
        if (arguments?.getBoolean("is_mortgage_args") == true) {
            AnalyticsManager.instance.track(AnalyticsEvents.MortgageView)
        }
    }

    override fun openView(url: String) {
        activity?.let { activity ->
            val clearTopActivity = activity !is WebViewSlidingActivity
            startActivityWithTransition(WebViewSlidingActivity.createIntent(activity, url, webviewType = 3, clearTop = clearTopActivity))
        }
    }

    override fun openViewWithNavigationBar(url: String) = openView(url)

    override fun refreshData() {
        activity?.let {
            val result = Intent()
            result.putExtra("command", "refresh")
            // Sets the result without finishing, so the caller sees command=refresh only once this
            // activity ends.
            it.setResult(Activity.RESULT_OK, result)
        }
    }

    override fun startLoading() {
        // Injected objects reach JavaScript only after the next page load, so this has to run
        // before loading; the page then calls the forwarder under the name NativeAppCommands.
        binding.webView.addJavascriptInterface(NativeBridgeForwarder(this), "NativeAppCommands")
    }

}
