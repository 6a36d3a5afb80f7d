/*
 * Hosts a web view fragment: the layout is WebViewBinding, and at view setup the subclass's
 * createFragment result is added into its container under the tag "WebViewActivity".
 */
package ty

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import app.main.ViewBindingActivity
import it.mivenia.android.core.databinding.WebViewBinding

abstract class WebViewContainerFragment : ViewBindingActivity<ViewBinding>() {

    final override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return WebViewBinding.inflate(inflater)
    }

    final override fun initViews(savedInstanceState: Bundle?) {
        supportFragmentManager.commit {
            val fragment = createFragment()
            // The cast holds because inflateBinding always returns a WebViewBinding.
            add((binding as WebViewBinding).container.id, fragment, "WebViewActivity")
        }
    }

    abstract fun createFragment(): Fragment
}
