/*
 * Converts a dimension resource to whole pixels through the view's context on each call, rounding
 * with a one-pixel minimum for nonzero sizes.
 */
package app.ui.ext

import android.view.View

class ViewDimensionPixelSizeLambda(
    private val resId: Int,
    private val view: View
) : Function0<Int> {
    override fun invoke(): Int {
        val context = view.context
        return context.resources.getDimensionPixelSize(resId)
    }
}
