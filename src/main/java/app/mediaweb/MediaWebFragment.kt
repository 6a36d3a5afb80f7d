package app.mediaweb

import ty.WebViewFragment

/**
 * A media page shown as a web page (floor plans) inside the media screen, which has its own
 * toolbar. The base fragment loads the url argument; this page adds nothing to it.
 */
class MediaWebFragment : WebViewFragment() {
    override fun getSkeletonLayoutRes(): Int = 0

    override fun shouldShowToolbar(): Boolean = false

    override fun shouldShowMenu(): Boolean = false

    override fun initializeViews() = Unit

    override fun refreshOnResume() = Unit

    override fun startLoading() = Unit
}
