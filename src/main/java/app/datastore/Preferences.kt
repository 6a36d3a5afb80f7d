/*
 * Declares an abstract preferences snapshot with a map view and typed lookup, where keys are equal
 * only when their names match. The edit extension runs updateData, builds a mutable a_2 from
 * i0_2.T over the current map, transforms it and returns it.
 */
package app.datastore

import fz.i0_2
import z3.h_2

abstract class d_2 {

    abstract fun a(): Map<a_2<*>, Any>

    abstract fun <T> b(key: a_2<T>): T

    class a_2<T>(val a: String) {
        override fun equals(other: Any?): Boolean {
            return other is a_2<*> && a == other.a
        }

        override fun hashCode(): Int {
            return a.hashCode()
        }

        override fun toString(): String {
            return a
        }
    }

    class b_2<T>
}

suspend fun h_2<d_2>.edit(transform: suspend (a_2) -> Unit): d_2 {
    return updateData { current ->
        val mutable = a_2(i0_2.T(current.a()), false)
        transform(mutable)
        mutable
    }
}
