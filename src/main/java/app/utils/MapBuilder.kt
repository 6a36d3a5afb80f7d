package app.utils

/**
 * Builds the property maps the analytics events send, in the order the pairs are given. A null
 * value is kept under its key.
 */
object MapBuilder {
    fun build(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*pairs)
}
