/*
 * Shows the publish web page, taking its URL and an optional toolbar title from intent extras; the
 * toolbar appears only for a non-empty title, and its back arrow calls onBackPressed.
 */
package it.mivenia.android.publish.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.mivenia.android.core.databinding.WebViewBinding as ToolbarBinding
import androidx.core.os.bundleOf
import app.util.isNotNullOrEmpty
import webview.publish.WebViewPublishFragment
import ty.WebViewFragment
import ty.WebViewContainerFragment

class PublishWebViewActivity : WebViewContainerFragment() {
    override fun initListeners(savedInstanceState: Bundle?) {
        val toolbarTitle: String? = intent.getStringExtra("extra_toolbar_title")
        if (toolbarTitle.isNotNullOrEmpty()) {
            (binding as ToolbarBinding).toolbar.apply {
                visibility = View.VISIBLE
                title = toolbarTitle
                setSupportActionBar(this)
                setNavigationOnClickListener { onBackPressed() }
            }
        } else {
            (binding as ToolbarBinding).toolbar.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // Lets a caller on any thread trigger back navigation; on the main thread, runOnUiThread
        // runs the block at once.
        runOnUiThread {
            super.onBackPressed()
        }
    }

    override fun createFragment(): Fragment = WebViewPublishFragment()
        .also { it.arguments = bundleOf(Pair(WebViewFragment.URL, intent.getStringExtra("extra_url"))) }
}
