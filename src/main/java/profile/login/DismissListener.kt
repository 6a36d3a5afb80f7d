/*
 * Declares one callback, onDismiss, that takes no arguments and returns nothing.
 */
package profile.login

interface DismissListener {
    fun onDismiss()
}
