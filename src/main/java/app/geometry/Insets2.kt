package app.geometry

/**
 * Four edge offsets with no range checks. Equality is by reference.
 */
class Insets2(val left: Int, val top: Int, val right: Int, val bottom: Int)
