/*
 * Defines a failure wrapper around a Throwable. The companion's a pulls the Throwable out of such
 * a wrapper and returns null for anything else.
 */
package ez

import java.io.Serializable

class j_2<out T> : Serializable {
    class a_2(exception: Throwable) : Serializable {
        val a: Throwable = exception

        /**
         * Two wrappers are equal when their throwables are equal.
         */
        override fun equals(other: Any?): Boolean =
            other is a_2 && a == other.a

        override fun hashCode(): Int = a.hashCode()

        override fun toString(): String = "Failure($a)"
    }

    companion object {

        fun a(result: Any?): Throwable? =
            when (result) {
                is a_2 -> result.a
                else -> null
            }
    }
}
