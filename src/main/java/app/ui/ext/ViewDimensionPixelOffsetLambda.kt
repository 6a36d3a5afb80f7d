/*
 * getDimensionPixelOffset truncates toward zero, so 10.7px gives 10, unlike pixel-size rounding.
 */
package app.ui.ext

import android.view.View

class ViewDimensionPixelOffsetLambda(
    private val resId: Int,
    private val view: View
) : Function0<Int> {
    override fun invoke(): Int {
        val context = view.context
        return context.resources.getDimensionPixelOffset(resId)
    }
}
