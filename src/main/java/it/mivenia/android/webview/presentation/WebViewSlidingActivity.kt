/*
 * Builds launch intents for a single-fragment activity and picks that fragment from the
 * webview_type stored in the intent's args bundle. createIntent packs type, URL, title and
 * subtitle into that bundle. createFragment reads it back, may add a flag, and hands the same
 * bundle to the fragment as its arguments.
 */
package it.mivenia.android.webview.presentation

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.google.gson.internal.c_2
import webview.evaluation.WebViewPropertyEvaluationFragment
import app.main.BaseActivity.BaseActivityIntents
import webview.publish.WebViewPublishFragment
import app.stub.EmptyFragmentHooks as PlainWebViewFragment

class WebViewSlidingActivity : BaseActivity() {
    override fun createFragment(): Fragment {
        // Throws if the intent carries no args bundle; createIntent always adds one, so intents
        // should come from there.
        val args = intent.getBundleExtra("args")!!
        // For example, type 5 yields WebViewFragment with is_mortgage_args true, and 0 or any
        // unlisted value yields a WebViewFragment with no flag added.
        val fragment = when (args.getInt("webview_type", 0)) {
            2 -> WebViewPublishFragment()
            3 -> PlainWebViewFragment()
            4 -> WebViewPropertyEvaluationFragment().also { args.putBoolean("show_toolbar_in_webview", true) }
            5 -> WebViewFragment().also { args.putBoolean("is_mortgage_args", true) }
            else -> WebViewFragment()
        }

        fragment.arguments = args
        return fragment
    }

    companion object {
        /**
         * Both shortcut builders open type 3 with an empty title and differ only in where the URL
         * comes from.
         */
        fun createIntentWithDefaultUrl(ctx: Context) = createIntent(ctx, c_2.w(), "", 3)
        fun createIntentWithAltUrl(ctx: Context) = createIntent(ctx, c_2.A(), "", 3)

        fun createIntent(
            ctx: Context,
            url: String?,
            title: String = "",
            webviewType: Int = 0,
            clearTop: Boolean = true,
            subtitle: String? = null
        ): Intent {
            val args = bundleOf(
                Pair("webview_type", webviewType),
                Pair("webview_url", url),
                Pair("webview_title", title),
                Pair("webview_subtitle", subtitle)
            )

            // clearTop defaults to true, so callers pass false to start a new instance without the
            // clear-top intent.
            val intent = if (clearTop) BaseActivityIntents.newClearTopIntent(ctx, WebViewSlidingActivity::class.java)
            else Intent(ctx, WebViewSlidingActivity::class.java)

            return intent.putExtra("args", args)
        }
    }
}
