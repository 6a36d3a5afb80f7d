package webview.publish

import app.analytics2.AnalyticsManager
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.internal.c_2
import app.deeplink2.UrlResolverAction
import il.AnalyticsEvents
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import java.net.URI
import activityresult.launchSafely
import logging.Log2
import lu.lorbevan.android.R
import search.SearchUtils
import app.session.api.UserProviders
import ty.WebViewFragment

class WebViewPublishFragment : WebViewFragment(), PublishViewContract {

    override fun shouldShowMenu(): Boolean {
        return false
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    /**
     * Picks a skeleton by exact URL match against c_2.x() or c_2.y(). Any other URL is decided by
     * its last path segment: a URL ending in /review gets the review skeleton, and everything else
     * gets the complete-ad one.
     */
    override fun getSkeletonLayoutRes(): Int {
        val url = urlArgument
        return when {
            url == c_2.x() -> R.layout.skeleton_publish_ad
            url == c_2.y() -> R.layout.skeleton_webview_list_published
            else -> when (Uri.parse(url).lastPathSegment) {
                "review" -> R.layout.skeleton_publish_review_ad
                else -> R.layout.skeleton_complete_publish_ad
            }
        }
    }

    /**
     * Registered while the fragment is constructed, as Android requires result launchers to be
     * registered before the fragment starts. Each result goes to setActivityResult.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setActivityResult(it)
        }

    /**
     * Non-null while a resolution is in flight. openDetail checks it to refuse duplicate requests,
     * and UrlResolverCallback resets it.
     */
    var urlResolver: UrlResolverAction? = null

    override fun onDestroy() {
        super.onDestroy()
        urlResolver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the pending request when the view goes away. The field stays set until
        // onDestroy or the callback clears it, so openDetail stays blocked in between.
        urlResolver?.disposeRequest()
    }

    override fun initializeViews() {
        // no-op
    }

    /**
     * Only paths are compared, so query strings in urlArgument do not change which event fires.
     * Any other page tracks nothing.
     */
    override fun refreshOnResume() {
        val u = URI(urlArgument)
        val path = u.path
        val isPublishAdPage = path == URI(c_2.x()).path
        val analytics = AnalyticsManager.instance
        if (isPublishAdPage) {
            analytics.track(AnalyticsEvents.PublishAdOpened)
        } else if (path == URI(c_2.y()).path) {
            analytics.track(AnalyticsEvents.PublishedListOpened)
        }
    }

    /**
     * Ignores a null or empty email. Otherwise it sets a changeEmail result with no from value,
     * then saves the new email on the current user if one exists.
     */
    override fun changeEmail(email: String?) {
        val activity = activity
        if (activity == null || email.isNullOrEmpty()) {
            return
        }
        val command = "changeEmail"
        setResultCommand(command, null)
        val u = UserProviders.createUserManager(activity)
        val user = u.currentUser
        user?.let {
            it.email = email
            u.saveUsers(it)
        }
    }

    override fun closeView() {
        val activity = activity
        // Bridge calls may arrive off the main thread, so back navigation is posted to the UI
        // thread.
        activity?.runOnUiThread { activity.onBackPressed() }
    }

    override fun openDetail(adDetailUrl: String) {
        if (activity == null) {
            return  // do nothing if activity is not valid
        }

        if (urlResolver != null) {
            return  // prevent to make two or more times the request
        }

        // The callback is given this fragment so it can launch the detail screen and reset
        // urlResolver.
        activity?.let {
            val searchApi = SearchUtils.createRemoteSource(it)
            urlResolver = UrlResolverAction(adDetailUrl, searchApi)
            urlResolver?.execute(UrlResolverCallback(this@WebViewPublishFragment))
        }
    }

    /**
     * Only OK results that carry data are copied to the host activity. A cancelled result or an OK
     * with no data leaves the host's result as it was.
     */
    private fun setActivityResult(result: ActivityResult?) {
        result?.let {
            if (it.resultCode == RESULT_OK && it.data != null) {
                activity?.setResult(RESULT_OK, it.data)
            }
        }
    }

    override fun openView(url: String?) {
        val activity = activity
        if (activity != null) {
            // Passes webviewType = 2, whereas openViewWithNavigationBar relies on the default of
            // createIntent.
            val intentWeb = WebViewSlidingActivity.createIntent(activity, url, webviewType = 2)
            activityLauncher.launchSafely(intentWeb, activity)
        }
    }

    override fun openViewWithNavigationBar(url: String?) {
        activity?.let {
            val intentWeb: Intent =
                WebViewSlidingActivity.createIntent(it, url)
            activityLauncher.launchSafely(intentWeb, it)
        }
    }

    /**
     * The result is set before finishing, so the caller receives the toFunnelSellProperty command
     * along with from.
     */
    override fun toFunnelVendi(from: String) {
        val command = "toFunnelSellProperty"
        setResultCommand(command, from)
        finishActivityIfNotNull()
    }

    fun finishActivityIfNotNull() {
        activity?.finish()
    }

    /**
     * Puts the command and a possibly null from value into a new Intent and sets it as the OK
     * result. When the fragment is detached, nothing is set.
     */
    fun setResultCommand(command: String, from: String?) {
        val result = Intent()
        result.putExtra("command", command)
        result.putExtra("from", from)
        val activity = activity
        if (activity != null) {
            activity.setResult(RESULT_OK, result)
        }
    }

    /**
     * Unlike the other landing routes, this one sets no result command and ignores from.
     * requireActivity throws if the fragment is detached.
     */
    override fun toLandingPubblica(from: String) {
        requireActivity().runOnUiThread { finishActivityIfNotNull() }
    }

    override fun toLandingValuta(from: String) {
        val command = "toLandingAppraisal"
        setResultCommand(command, from)
        finishActivityIfNotNull()
    }

    override fun toLandingVendi(from: String) {
        val command = "toLandingSellProperty"
        setResultCommand(command, from)
        finishActivityIfNotNull()
    }

    /**
     * Sets RESULT_OK with no data, which replaces any result set earlier, such as a command
     * Intent.
     */
    override fun refreshData() {
        val activity = activity
        if (activity != null) {
            activity.setResult(RESULT_OK)
        }
    }

    /**
     * The page reaches the bridge under the NativeAppCommands name, and every bridge call lands on
     * this fragment through PublishViewContract.
     */
    override fun startLoading() {
        binding.webView.addJavascriptInterface(
            JsBridge(this),
            "NativeAppCommands"
        )
    }

    // JS bridge class to call from javascript
    class JsBridge(private val view: PublishViewContract) :
        PublishWebBridge {

        /**
         * Each bridge method only logs under TAG and delegates to the contract. Attachment checks
         * and thread handling happen in the fragment's methods.
         */
        @JavascriptInterface
        override fun changeEmail(email: String?) {
            Log2.debug(TAG, "changeEmail: %s", email)
            view.changeEmail(email)
        }

        @JavascriptInterface
        override fun closeView() {
            Log2.debug(TAG, "closeView")
            view.closeView()
        }

        @JavascriptInterface
        override fun openDetail(adDetailUrl: String) {
            Log2.debug(TAG, "openDetail: %s", adDetailUrl)
            view.openDetail(adDetailUrl)
        }

        @JavascriptInterface
        override fun openView(url: String?) {
            Log2.debug(TAG, "openView: %s", url)
            view.openView(url)
        }

        @JavascriptInterface
        override fun openViewWithNavigationBar(url: String?) {
            Log2.debug(TAG, "openViewWithNavigationBar: %s", url)
            view.openViewWithNavigationBar(url)
        }

        @JavascriptInterface
        override fun toFunnelVendi(from: String) {
            Log2.debug(TAG, "toFunnelVendi - $from")
            view.toFunnelVendi(from)
        }

        @JavascriptInterface
        override fun toLandingPubblica(from: String) {
            Log2.debug(TAG, "toLandingPubblica")
            view.toLandingPubblica(from)
        }

        @JavascriptInterface
        override fun toLandingValuta(from: String) {
            Log2.debug(TAG, "toLandingValuta - $from")
            view.toLandingValuta(from)
        }

        @JavascriptInterface
        override fun toLandingVendi(from: String) {
            Log2.debug(TAG, "toLandingVendi - $from")
            view.toLandingVendi(from)
        }

        @JavascriptInterface
        override fun refreshData() {
            Log2.debug(TAG, "refreshData")
            view.refreshData()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private const val TAG = "WebViewPublishFragment"
    }
}
