/*
 * Holds an optional file name and byte content, overriding equality, hashing and text output so
 * the byte array is compared by content rather than by reference.
 */
package feedback.request

data class FeedbackAttachedFile(
        val name: String?,
        val bytes: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedbackAttachedFile

        if (name != other.name) return false
        // Two null arrays count as equal, while a null array against a non-null one does not.
        if (bytes != null) {
            if (other.bytes == null) return false
            if (!bytes.contentEquals(other.bytes)) return false
        } else if (other.bytes != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // Content hashing keeps equal files, such as two copies of the same bytes, at the same
        // hash.
        result = 31 * result + (bytes?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedbackAttachedFile(name=$name, bytes=${bytes.contentToString()})"
    }
}
