package ad.sync

/**
 * Casts the input [Any] expecting an instance of [Map]<String, Any?>
 * and returns it as value, or may fail with [ClassCastException].
 */
object MapCaster : (Any?) -> Map<String, Any?>? {

    /**
     * A null input returns null and any non-Map throws ClassCastException. Key and value types are
     * not checked here, so a wrong entry type fails only when that entry is used.
     */
    override fun invoke(value: Any?): Map<String, Any?>? = value as Map<String, Any?>?
}
