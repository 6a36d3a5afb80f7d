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

/** The greylist row of a fetch, or null when the fetch failed. */
fun toGreylist(result: Result<it.mivenia.android.model.entity.Greylist>): it.mivenia.android.model.entity.Greylist? = result.toDomain()
