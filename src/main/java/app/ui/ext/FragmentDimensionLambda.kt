/*
 * Reads the toolbar elevation dimension in pixels as an unrounded float from the fragment's
 * resources on each call.
 */
package app.ui.ext

import androidx.fragment.app.Fragment
import lu.lorbevan.android.R

class FragmentDimensionLambda(private val fragment: Fragment): Function0<Float> {
    private val resId = R.dimen.toolbar_elevation
    override fun invoke(): Float = fragment.resources.getDimension(resId)
}
