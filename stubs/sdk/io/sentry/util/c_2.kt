// Stand-in for the Sentry SDK's lazy value holder (c_2) and its evaluator (a_2), whose b() gives
// the value.
package io.sentry.util

class c_2 {
    fun interface a_2<T> {
        fun b(): T
    }
}
