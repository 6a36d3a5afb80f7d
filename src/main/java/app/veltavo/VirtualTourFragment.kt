/*
 * Shows a virtual tour in a WebView and lets the page's JavaScript switch fullscreen. Calls to
 * entervr and exitvr reach a bridge object off the main thread and are posted to the main looper.
 * They then set fullscreenMode and call onRetry or showSearchSaved on the SearchNavigation host.
 * The flag is saved in the Bundle and reapplied to the host in onActivityCreated after recreation.
 */
package app.veltavo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import ty.WebViewFragment
import it.mivenia.android.ad.detail.vtour.presentation.VeltaVoActivity
import app.main.SearchNavigation
import logging.Log2
import lu.lorbevan.android.R
import analytics.braze.SearchUtils.resolveColorOnSurfacePrimaryHighContrast
import androidx.core.content.ContextCompat.getColor

internal class VirtualTourFragment : WebViewFragment(), VirtualTourView {
    /**
     * Resolved in onActivityCreated from the parent fragment or activity. It is null when neither
     * implements SearchNavigation, and then fullscreen changes only update the flag.
     */
    private var toolbarVisibilityManager: SearchNavigation? = null
    /**
     * Saved under FULLSCREEN_MODE so a recreated fragment puts the host back in the same state.
     */
    private var fullscreenMode = false
    override fun enterFullscreen() {
        fullscreenMode = true
        if (toolbarVisibilityManager != null) {
            toolbarVisibilityManager?.onRetry()
        }
    }

    override fun exitFullscreen() {
        fullscreenMode = false
        if (toolbarVisibilityManager != null) {
            toolbarVisibilityManager?.showSearchSaved()
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun shouldShowMenu(): Boolean {
        return false
    }

    override fun createKeyListener(): View.OnKeyListener? {
        return null
    }

    override fun initializeViews() {
    }

    override fun startLoading() {
        // Page scripts reach the bridge as NativeAppCommands, for example
        // NativeAppCommands.entervr().
        binding.webView.addJavascriptInterface(
            VirtualTourJsInterface(this),
            "NativeAppCommands"
        )
    }

    public override fun refreshOnResume() {
    }

    public override fun getSkeletonLayoutRes(): Int {
        return 0
    }

    public override fun setupToolbar() {
        super.setupToolbar()
        // Status bar is forced black only when hosted by VeltaVoActivity.
        if (activity is VeltaVoActivity) {
            // Copied into a local so the null check and smart cast apply to one value.
            val activity = activity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    val context = requireContext()
                    window.statusBarColor = getColor(context, R.color.black)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The root and the empty-state view both get black, while the empty text colour comes from
        // resolveColorOnSurfacePrimaryHighContrast.
        getColor(requireContext(), R.color.black).also {
            binding.root.setBackgroundColor(it)
            binding.tvEmpty.setBackgroundColor(it)
        }
        binding.tvEmpty
            .setTextColor(resolveColorOnSurfacePrimaryHighContrast(context))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // First try to get the parent fragment or activity as SearchNavigation
        toolbarVisibilityManager = when {
            // When both the parent fragment and the activity implement SearchNavigation, the
            // parent fragment is used.
            parentFragment is SearchNavigation -> parentFragment as SearchNavigation
            activity is SearchNavigation -> activity as SearchNavigation
            else -> null
        }

        // Restore fullscreen state if saved
        fullscreenMode = savedInstanceState?.getBoolean(FULLSCREEN_MODE, false) ?: false

        // Apply the correct toolbar state based on saved fullscreen mode
        if (fullscreenMode) {
            toolbarVisibilityManager?.onRetry()
        } else {
            toolbarVisibilityManager?.showSearchSaved()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(FULLSCREEN_MODE, fullscreenMode)
        // The WebView's own state goes into the same Bundle as the fullscreen flag.
        binding.webView.saveState(outState)
    }

    /**
     * Nested rather than inner, so it holds only the VirtualTourView it is given. WebView calls
     * its methods off the main thread.
     */
    class VirtualTourJsInterface(private val view: VirtualTourView) {
        @JavascriptInterface
        fun entervr() {
            Log2.debug("VeltaVo", "JS method entervr called")
            // Posting moves the view change to the main thread. For example, entervr ends with
            // fullscreenMode true and onRetry called on the host, if there is one.
            Handler(Looper.getMainLooper()).post { view.enterFullscreen() }
        }

        @JavascriptInterface
        fun exitvr() {
            Log2.debug("VeltaVo", "JS method exitvr called")
            Handler(Looper.getMainLooper()).post { view.exitFullscreen() }
        }
    }

    companion object {
        /**
         * Key for storing fullscreen mode state in Bundle
         */
        const val FULLSCREEN_MODE = "fullscreen_mode"
    }
}
