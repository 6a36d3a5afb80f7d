/*
 * Reads the radio-group fill boolean from the view context's resources on every invocation, so it
 * tracks the current configuration.
 */
package app.ui.ext

import android.view.View
import lu.lorbevan.android.R

class ViewBooleanResourceLambda(
    private val view: View
) : Function0<Boolean> {
    private val resId = R.bool.filter_radio_text_group_fill
    override fun invoke(): Boolean {
        val context = view.context
        return context.resources.getBoolean(resId)
    }
}
