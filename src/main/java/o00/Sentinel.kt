package o00

/**
 * Marker type with a single shared implementation.
 */
interface Sentinel {

    /**
     * The single shared instance; compare against this object by identity.
     */
    object SentinelImpl : Sentinel
}
