/*
 * Wraps an Int join code; toString names codes 0 to 2 and prints Unknown otherwise.
 */
package app.di

@kotlin.jvm.JvmInline
public value class StrokeJoin(val value: Int) {
    override fun toString(): String = when (value) {
        0 -> "Miter"
        1 -> "Round"
        2 -> "Bevel"
        else -> "Unknown"
    }
}
