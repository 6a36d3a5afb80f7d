package app.stub

import android.view.View
import ty.WebViewFragment

/**
 * Toolbar and menu are off, and setup, loading and resume refresh do nothing.
 */
class EmptyFragmentHooks : WebViewFragment() {
    override fun shouldShowToolbar() = false

    override fun shouldShowMenu() = false

    override fun initializeViews() = Unit

    override fun startLoading() = Unit

    /**
     * The skeleton layout id is 0.
     */
    override fun getSkeletonLayoutRes() = defaultValue
    override val keyListener: View.OnKeyListener? = null

    override fun refreshOnResume() = Unit

    companion object {
        const val defaultValue = 0
    }
}
