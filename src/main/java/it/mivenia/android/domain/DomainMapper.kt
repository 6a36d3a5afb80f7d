package it.mivenia.android.domain

/**
 * Reads the value out of a [Result]: a [Result.Failure] gives the fallback (or null), or throws
 * its error where the caller needs the value.
 */
object DomainMapper {

    fun <T> getOrDefault(result: Result<T>, default: T): T = when (result) {
        is Result.Success -> result.value
        is Result.Failure -> default
    }

    fun <T> getOrNull(result: Result<T>): T? = getOrDefault(result, null)

    fun <T> map(result: Result<T>, default: T): T = getOrDefault(result, default)

    /** The value of a [Result.Success]; a [Result.Failure] throws its error. */
    fun <T> unwrapResponse(result: Result<T>): T = result.unwrap()

    /** The response map of a [Result.Success], empty when it holds none; a failure throws. */
    fun toMap(result: Result<Map<String, Any?>?>): Map<String, Any?> = result.unwrap() ?: emptyMap()
}
