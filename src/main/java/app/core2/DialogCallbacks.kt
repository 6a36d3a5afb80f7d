/*
 * Declares callbacks run when a dialog is shown or hidden.
 */
package app.core2

interface DialogCallbacks {

    fun onShow()

    fun onHide()
}
