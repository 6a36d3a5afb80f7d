/*
 * Marks a component that can be asked to reload its content.
 */
package gartavia

interface Refreshable {
    fun refresh()
}
