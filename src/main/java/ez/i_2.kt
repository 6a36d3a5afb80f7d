/*
 * Pairs two values, printed in the form (1, x).
 */
package ez

import java.io.Serializable

data class i_2<out A, out B>(
    val a: A,
    val b: B
) : Serializable {
    override fun toString(): String = "($a, $b)"
}
