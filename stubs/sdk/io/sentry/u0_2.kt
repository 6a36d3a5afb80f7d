// Stand-in for two Sentry SDK classes under their shortened names: u0_2's callback that yields a
// value (g) and v0_2, whose W answers the value such a callback yields (none here).
package io.sentry

class u0_2 {
    fun interface b_2 {
        fun g(): Any?
    }
}

open class v0_2 {
    open fun W(): Any? = null
}
