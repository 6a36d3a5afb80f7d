/*
 * Operations the web view clients call on their host: loader, page and empty-state visibility,
 * file choosing and external URIs, plus hooks the fragment calls during setup, loading and resume.
 */
package ty

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

/**
 * Abstraction over the Fragment.
 */
interface WebViewView {

    fun getSkeletonLayoutRes(): Int

    fun shouldShowToolbar(): Boolean

    fun shouldShowMenu(): Boolean

    fun initializeViews()

    fun hideLoader()

    fun showLoader()

    fun hideWebView()

    fun showWebView()

    fun showEmptyState()

    fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, acceptType: String?)

    fun openExternalUri(uri: Uri)

    fun refreshOnResume()

    fun startActivity(intent: Intent)

    fun startLoading()
}
