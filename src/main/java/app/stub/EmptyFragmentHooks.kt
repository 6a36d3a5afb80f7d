/*
 * WebViewFragment subclass that hides the toolbar and menu and turns its setup, loading and
 * resume-refresh hooks into no-ops. It uses defaultValue as the skeleton layout.
 */
package app.stub

import android.view.View
import ty.WebViewFragment

class EmptyFragmentHooks : WebViewFragment() {
    override fun shouldShowToolbar() = false

    override fun shouldShowMenu() = false

    override fun initializeViews() = Unit

    override fun startLoading() = Unit

    override fun getSkeletonLayoutRes() = defaultValue
    // A listener that takes no key, as none would.
    override fun createKeyListener() = View.OnKeyListener { _, _, _ -> false }

    override fun refreshOnResume() = Unit

    companion object {
        const val defaultValue = 0
    }
}
