/*
 * A single-method fun interface, so a lambda can serve as a refresh hook.
 */
package app.profile.menu

fun interface Refreshable {
    fun refresh()
}
