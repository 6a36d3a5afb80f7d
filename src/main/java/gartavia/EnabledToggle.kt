/*
 * Lets a component be switched between enabled and disabled with a Boolean.
 */
package gartavia

interface EnabledToggle {
    fun setEnabled(status: Boolean)
}
