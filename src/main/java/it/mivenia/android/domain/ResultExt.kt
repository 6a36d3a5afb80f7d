package it.mivenia.android.domain

/** The value of a [Result.Success], or null for a [Result.Failure]. */
fun <T> Result<T>.toDomain(): T? = when (this) {
    is Result.Success -> value
    is Result.Failure -> null
}

/** The value of a [Result.Success], or [default] for a [Result.Failure]. */
fun <T> Result<T>.mapResult(default: T): T = when (this) {
    is Result.Success -> value
    is Result.Failure -> default
}
