/*
 * A function object that always returns the on-boarding activity layout id.
 */
package onboarding2

import lu.lorbevan.android.R

object LayoutIdProvider : () -> Int {

    override fun invoke(): Int = R.layout.on_boarding_activity

}
