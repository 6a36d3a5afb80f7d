/*
 * Deferred getDimensionPixelSize read, which rounds to whole pixels and keeps any nonzero size at
 * one pixel or more.
 */
package app.ui.ext

import androidx.fragment.app.Fragment

class FragmentDimensionPixelSizeLambda(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<Int> {
    override fun invoke(): Int = fragment.resources.getDimensionPixelSize(resId)
}
