/*
 * Runtime exception that carries an optional list of detail strings alongside its message and
 * cause.
 */
package it.mivenia.android

open class ContextualException(
    final override val message: String?,
    final override val cause: Throwable?,
    val details: List<String>?,
) : RuntimeException(message, cause)
