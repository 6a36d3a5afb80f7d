package enums

import enumentries.enumEntriesOf
import java.io.Serializable

/**
 * Serialized form of [EnumEntriesList]: only the enum class is stored, the entries are rebuilt on read.
 */
internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0
    }

    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType!! as Class<E>

    /**
     * Rebuilds the entries from the class's constants at read time, so they follow the current
     * declaration order.
     */
    private fun readResolve(): Any = enumEntriesOf(enumClass.enumConstants)
}
