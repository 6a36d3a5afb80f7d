/*
 * Deferred UiUtils.getColor lookup for resId; invoking it before the fragment is attached throws
 * from requireContext.
 */
package app.ui.ext

import androidx.fragment.app.Fragment
import app.media.UiUtils

class FragmentContextResourceAltLambda(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<Any?> {
    override fun invoke(): Any? = UiUtils.getColor(fragment.requireContext(), resId)
}
