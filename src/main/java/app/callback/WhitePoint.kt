/*
 * Holds a CIE xy chromaticity pair. a() scales it to XYZ with Y fixed at 1. Equality compares both
 * coordinates with Float.compareTo.
 */
package app.callback

public class WhitePoint(
    public val x: Float,
    public val y: Float,
) {
    /** Converts the xy chromaticity to XYZ with Y = 1. */
    public fun a(): FloatArray {
        val YRatio: Float = 1.0F
        // For x=0.3127, y=0.329 this gives about [0.9505, 1, 1.0891]. A y of zero yields infinite
        // or NaN components.
        return floatArrayOf(x / y, YRatio, (1.0F - x - y) / y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WhitePoint) {
            return false
        }
        if (x.compareTo(other.x) != 0) {
            return false
        }
        return y.compareTo(other.y) == 0
    }

    override fun hashCode(): Int = x.hashCode() * 31 + y.hashCode()

    override fun toString(): String = "WhitePoint(x=$x, y=$y)"
}
