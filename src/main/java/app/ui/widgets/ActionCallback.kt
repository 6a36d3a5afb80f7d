/*
 * One-method callback whose perform runs an action, taking and returning nothing.
 */
package app.ui.widgets

interface ActionCallback {
    fun perform()
}
