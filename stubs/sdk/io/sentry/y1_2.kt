// Stand-in for the Sentry SDK's scope under its shortened name (the served artifact keeps these
// members private): the lock, the bound transaction and the call that binds one; its propagation
// context and the callback (a_2, Scope.IWithPropagationContext) that is handed it.
package io.sentry

class y1_2 {
    /** The scope's propagation context. */
    @JvmField var r: PropagationContext? = null

    /** A value the scope holds that a callback may copy out. */
    @JvmField var d: Any? = null

    fun interface a_2 {
        fun c(options: PropagationContext?)
    }

    /** Lock held while the bound transaction is read and set. */
    @JvmField val n: Any = Any()

    /** The transaction bound to this scope, if any. */
    @JvmField var b: m0_2? = null

    fun b(transaction: m0_2) {
        b = transaction
    }

    /** Unbinds the transaction. */
    fun a() {
        b = null
    }
}

/** Stand-in for the Sentry SDK's scope callback: f runs with the scope. */
interface z1_2 {
    fun f(scope: y1_2)
}

/** Stand-in for a Sentry transaction: only its name is read. */
open class m0_2(val name: String)

/** Stand-in for a Sentry tracer, the transaction a scope is bound to. */
class l3_2(name: String) : m0_2(name)

/** Stand-in for a Sentry envelope. */
class n2_2
