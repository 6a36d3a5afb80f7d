/*
 * Shows the list of property evaluations in a WebView and lets its JavaScript open further pages.
 * startLoading registers a bridge named NativeAppCommands, and each bridge method logs the call
 * and forwards it to the fragment. openNewAppraisal and openView each start WebViewSlidingActivity
 * for the given URL through resultLauncher, and openViewWithNavigationBar simply delegates to
 * openView. Whatever that activity returns, the launcher callback reloads the list so the page can
 * reflect any changes.
 */
package webview.evaluation

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics2.AnalyticsManager
import activityresult.launchIntent
import il.AnalyticsEvents
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import logging.Log2
import lu.lorbevan.android.R
import skeleton.PageTypeResolver
import ty.WebViewFragment

class WebViewPropertyEvaluationListFragment : WebViewFragment(), PropertyEvaluationListView {
    /**
     * The launcher is registered in a field initializer because launchers must be registered
     * before the fragment is started.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // The result code and data are ignored; any return from the launched activity triggers a
        // reload.
        binding.webView.reload()
    }

    /**
     * This screen never shows a toolbar or a menu, and it has no views to set up.
     */
    override fun shouldShowToolbar(): Boolean = false
    override fun initializeViews() {}
    override fun shouldShowMenu(): Boolean = false

    override fun getSkeletonLayoutRes(): Int {
        AppProvider.appConfig()
        return PageTypeResolver.getSkeletonLayout(urlArgument)
    }

    override fun refreshOnResume() {
        AnalyticsManager.instance.track(AnalyticsEvents.PropertyEvaluationListScreen)
    }

    override fun openNewAppraisal(url: String) {
        activity?.let {
            // The new appraisal screen gets a title from the string resources, while openView
            // passes only the context and the URL.
            val intent = WebViewSlidingActivity.Companion.createIntent(
                it,
                url,
                it.getString(R.string._nuova_valutazione),
                4,
            )
            resultLauncher.launchIntent(intent, it)
        }
    }

    override fun openView(url: String) {
        // If the fragment is detached, no activity is launched.
        activity?.let {
            val intent = WebViewSlidingActivity.Companion.createIntent(
                ctx = it,
                url = url,
            )
            resultLauncher.launchIntent(intent, it)
        }
    }

    override fun openViewWithNavigationBar(url: String) {
        // The URL opens the same way as openView; no navigation bar is handled here.
        openView(url)
    }

    override fun startLoading() {
        val jsInterface = ListJsBridge(this)
        binding.webView.addJavascriptInterface(jsInterface, "NativeAppCommands")
    }

    // Exposed to the page's JavaScript as "NativeAppCommands".
    class ListJsBridge(
        private val view: PropertyEvaluationListView
    ) : PropertyEvaluationListCommands {
        /**
         * The annotation exposes the method to page JavaScript. The call runs on a WebView
         * background thread and goes straight to the fragment.
         */
        @JavascriptInterface
        override fun openNewAppraisal(url: String) {
            Log2.debug("WebViewPropertyEvaluationListFragment", "Called openNewAppraisal with url=$url")
            view.openNewAppraisal(url)
        }

        @JavascriptInterface
        override fun openView(url: String) {
            Log2.debug("WebViewPropertyEvaluationListFragment", "Called openView with url=$url")
            view.openView(url)
        }

        @JavascriptInterface
        override fun openViewWithNavigationBar(url: String) {
            Log2.debug("WebViewPropertyEvaluationListFragment", "Called openViewWithNavigationBar with url=$url")
            view.openViewWithNavigationBar(url)
        }
    }
}
