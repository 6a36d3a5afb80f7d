/*
 * Wraps a value fixed at construction; l_2 and m_2 serialize as it.
 */
package ez

import java.io.Serializable

class e_2<T>(val a: T) : g_2<T>, Serializable {
    override val value: T
        get() = a

    override fun toString(): String = a.toString()
}
