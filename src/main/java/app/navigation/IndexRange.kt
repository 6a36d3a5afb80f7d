/*
 * Holds a first and last index, with no check on their order.
 */
package app.navigation

class IndexRange(val first: Int, val last: Int)
