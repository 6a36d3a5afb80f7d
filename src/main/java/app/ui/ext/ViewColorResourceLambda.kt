/*
 * Returns the result of UiUtils.getDrawable for resId using the view's context, typed Any?.
 */
package app.ui.ext

import android.view.View
import app.media.UiUtils

class ViewColorResourceLambda(
    private val resId: Int,
    private val view: View
) : Function0<Any?> {
    override fun invoke(): Any? {
        val context = view.context
        return UiUtils.getDrawable(context, resId)
    }
}
