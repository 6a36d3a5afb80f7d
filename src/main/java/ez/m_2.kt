/*
 * Computes a value lazily with double-checked locking on c, which is the instance itself. The
 * initializer runs once unless it throws, in which case b stays u_2 and the next read retries.
 */
package ez

import java.io.Serializable

class m_2<T>(initializer: () -> T) : g_2<T>, Serializable {
    var a: (() -> T)? = initializer

    @Volatile
    var b: Any? = u_2

    val c: Any = this

    override val value: T
        get() {
            val value = b
            if (value !== u_2) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }
            return synchronized(c) {
                val current = b
                if (current !== u_2) {
                    @Suppress("UNCHECKED_CAST")
                    current as T
                } else {
                    val newValue = a!!()
                    b = newValue
                    a = null
                    newValue
                }
            }
        }

    override fun toString(): String = if (b !== u_2) value.toString() else "Lazy value not initialized yet."

    /**
     * Java serialization writes an e_2 holding the computed value, so serializing forces the
     * computation.
     */
    private fun writeReplace(): Any = e_2(value)
}
