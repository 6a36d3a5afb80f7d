/*
 * Shows the property appraisal web page under a toolbar whose close icon finishes the screen;
 * createFragment passes the URL from the launching intent to a WebViewPropertyEvaluationFragment
 * as its arguments.
 */
package it.mivenia.android.property.evaluation.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import it.mivenia.android.core.databinding.WebViewBinding as ToolbarBinding
import webview.evaluation.WebViewPropertyEvaluationFragment
import lu.lorbevan.android.R
import ty.WebViewContainerFragment
import ty.WebViewFragment

class WebViewAppraisalActivity : WebViewContainerFragment() {
    override fun initListeners(savedInstanceState: Bundle?) {
        (binding as ToolbarBinding).toolbar.apply {
            setNavigationIcon(R.drawable.ic_cross)
            setTitle(R.string._valuta_casa)
            setSupportActionBar(this)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun createFragment(): Fragment {
        // If the launcher leaves out this extra, !! throws a NullPointerException, so the extra
        // must always be set.
        val url = intent.getStringExtra("WebViewAppraisalActivity.Url")!!
        return WebViewPropertyEvaluationFragment().also {
            it.arguments = WebViewFragment.newInstance(url)
        }
    }
}
