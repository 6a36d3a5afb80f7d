/*
 * Deferred UiUtils.resolveThemeAttr lookup for resId using the fragment's context; it throws from
 * requireContext while the fragment is detached.
 */
package app.ui.ext

import androidx.fragment.app.Fragment
import app.media.UiUtils

class FragmentContextResourceLambda(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<Any?> {
    override fun invoke(): Any? = UiUtils.resolveThemeAttr(fragment.requireContext(), resId)
}
