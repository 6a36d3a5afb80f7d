package app.core2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.media.resolveThemeAttr
import lu.lorbevan.android.R
import r2.ViewFinder

/**
 * The view helpers the views and screens call as ViewUtils (several packages name it; they are
 * aliases of this one): lookups below a root, the keyboard and the theme colours they tint with.
 */
object ViewUtils {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewFinder.findChildViewById(id, rootView)

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewFinder.findChildView(id, rootView)

    @JvmStatic
    fun findViewByIdRecursive(id: Int, rootView: View): View? = ViewFinder.findViewByIdRecursive(id, rootView)

    /** Hides the soft keyboard that [view]'s window shows. */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun resolveTintColor(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractive)

    fun getNavigationIconColor(context: Context): Int = resolveColorOnSurfaceMediumContrast(context)

    fun resolveColorOnSurfaceMediumContrast(context: Context): Int =
        context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

    fun resolveBackgroundColor(context: Context): Int = context.resolveThemeAttr(android.R.attr.colorBackground)
}
