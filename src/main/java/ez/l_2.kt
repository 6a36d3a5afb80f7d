/*
 * Computes a value lazily without locking. b holds u_2 until a value is published, and a thread
 * that finds it unset runs the initializer and tries to install its result by compare-and-set on b
 * through the updater c. Several threads may run the initializer, but only the first installed
 * result is kept and returned to all of them.
 */
package ez

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class l_2<T> : g_2<T>, Serializable {
    @Volatile
    var a: (() -> T)? = null

    @Volatile
    var b: Any? = u_2

    constructor() {
        throw NullPointerException()
    }

    constructor(ignored: Int)

    override val value: T
        get() {
            val value = b
            if (value !== u_2) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            val initializerValue = a
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue()
                do {
                    // This succeeds only while b is still u_2, and the winner clears the
                    // initializer so it can be released.
                    if (c.compareAndSet(this, u_2, newValue)) {
                        a = null
                        return newValue
                    }
                } while (c.get(this) === u_2)
            }

            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    override fun toString(): String = if (b !== u_2) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = e_2(value)

    companion object {
        val c: AtomicReferenceFieldUpdater<l_2<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            l_2::class.java,
            Any::class.java,
            "b"
        )
    }
}
