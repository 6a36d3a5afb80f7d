/*
 * Plain holder of two ints; it is not a data class, so equality is by reference.
 */
package app.navigation

class IntPair(val first: Int, val second: Int)
