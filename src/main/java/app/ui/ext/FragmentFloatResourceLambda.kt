/*
 * Reads a float resource anew on each call through the fragment's resources.
 */
package app.ui.ext

import android.util.TypedValue
import androidx.fragment.app.Fragment

class FragmentFloatResourceLambda(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<Float> {
    override fun invoke(): Float {
        val typedValue = TypedValue()
        // Passing true resolves references first, and .float assumes a float-typed value, such as
        // a dimen item of type float.
        fragment.resources.getValue(resId, typedValue, true)
        return typedValue.float
    }
}
