package enums

/**
 * Read-only list of the entries of the enum class [E], indexed by their ordinal.
 */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
