/*
 * Returns the fragment's string for resId on each call; the fragment must be attached.
 */
package app.ui.ext

import androidx.fragment.app.Fragment

class FragmentStringResourceLambda(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<String> {
    override fun invoke(): String = fragment.getString(resId)
}
