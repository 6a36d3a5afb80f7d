/*
 * Exception with a fixed message and a contextData list that is always null.
 */
package it.mivenia.android.sync

class SyncException : Exception("Ad sync: null data") {
    override val message: String = "Ad sync: null data"
    val contextData: List<@JvmSuppressWildcards String>? = null

    
    /**
     * Because message and contextData never vary, any two SyncException instances compare equal
     * and share the hash 31 * message.hashCode().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncException) return false

        if (message != other.message) return false
        if (contextData != other.contextData) return false

        return true
    }

    
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (contextData?.hashCode() ?: 0)
        return result
    }

    
    override fun toString(): String {
        return "SyncException(message=$message, contextData=$contextData)"
    }
}
