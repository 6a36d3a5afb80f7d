/*
 * Immutable padding values in left, top, right, bottom order, with value equality from the data
 * class.
 */
package app.map2

data class MapPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
