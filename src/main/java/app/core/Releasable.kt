/*
 * Contract with a single release method that takes no arguments and returns nothing.
 */
package app.core

interface Releasable {

    fun release()

}
