/*
 * Groups three values, printed in the form (1, x, y).
 */
package ez

import java.io.Serializable

data class n_2<out A, out B, out C>(
    val a: A,
    val b: B,
    val c: C
) : Serializable {
    override fun toString(): String = "($a, $b, $c)"
}
