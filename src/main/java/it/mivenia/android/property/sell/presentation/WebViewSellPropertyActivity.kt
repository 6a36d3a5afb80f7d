/*
 * Shows the sell-property web page under a toolbar whose close icon finishes the screen.
 * IntentFactory stores the URL under the same key that createFragment later reads, and
 * createFragment passes it to a WebViewSellPropertyFragment as arguments.
 */
package it.mivenia.android.property.sell.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import it.mivenia.android.core.databinding.WebViewBinding as ToolbarBinding
import lu.lorbevan.android.R
import app.sell.webview.WebViewSellPropertyFragment
import ty.WebViewContainerFragment
import ty.WebViewFragment

class WebViewSellPropertyActivity : WebViewContainerFragment() {
    override fun initListeners(savedInstanceState: Bundle?) {
        (binding as ToolbarBinding).toolbar.apply {
            setNavigationIcon(R.drawable.ic_cross)
            setTitle(R.string._vendi_casa)
            setSupportActionBar(this)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun createFragment(): Fragment {
        // Starting the screen through IntentFactory guarantees this extra exists; a launcher that
        // omits it triggers a NullPointerException at !!.
        val url = intent.getStringExtra("WebViewSellPropertyActivity.Url")!!
        return WebViewSellPropertyFragment().also {
            it.arguments = WebViewFragment.newInstance(url)
        }
    }

    object IntentFactory {
        fun createIntent(context: Context, url: String): Intent = Intent(context, WebViewSellPropertyActivity::class.java)
            .putExtra("WebViewSellPropertyActivity.Url", url)
    }
}
