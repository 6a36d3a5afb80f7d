/*
 * Base fragment for screens shown above a bottom navigation bar. When the args_apply_margin
 * argument is true or absent, onViewCreated sets the root view's bottom margin to the bar height.
 * The height comes from a dimension resource, and a recreated view uses the value stored in saved
 * state instead. onAttach keeps the host as listener only if it implements Marker.
 */
package app.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.core2.Marker
import lu.lorbevan.android.R
import app.ui.ext.lazyDimensionPixelSize

open class BottomNavFragment(layoutId: Int) : Fragment(layoutId) {

    protected var listener: Marker? = null
        private set

    val bottomNavHeight: Int by lazyDimensionPixelSize(R.dimen.bottom_nav_bar_height)

    protected var applyMargin: Boolean = true
        private set

    companion object {
        private const val ARGS_APPLY_MARGIN: String = "args_apply_margin"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements Marker; otherwise it stays
        // null.
        if (context is Marker) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing key both default to true.
        applyMargin = arguments?.getBoolean(ARGS_APPLY_MARGIN, true) ?: true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so that onViewCreated restores the same margin after recreation.
        outState.putInt("bottomNavigationViewHeight", bottomNavHeight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (applyMargin) {
            // The root's layout params are cast to FrameLayout.LayoutParams, so the view must sit
            // in a FrameLayout or the cast throws ClassCastException.
            if (savedInstanceState == null) {
                (view.layoutParams as FrameLayout.LayoutParams).bottomMargin = bottomNavHeight
            } else {
                (view.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                    savedInstanceState.getInt("bottomNavigationViewHeight")
            }
        }
    }
}
