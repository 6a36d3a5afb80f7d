/*
 * Reads the disabled ad alpha resource as a float through the view's resources on each call.
 */
package app.ui.ext

import android.util.TypedValue
import android.view.View
import lu.lorbevan.android.R

class ViewAlphaResourceLambda(
    private val view: View
) : Function0<Float> {
    private val resId = R.dimen.messaging_disabled_ad_alpha

    override fun invoke(): Float {
        val value = TypedValue()
        // Passing true resolves references; .float assumes a float-typed value such as 0.5.
        view.resources.getValue(resId, value, true)
        return value.float
    }
}
