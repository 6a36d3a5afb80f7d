package it.mivenia.android.domain

/**
 * The outcome of a data operation: a [Success] holding its value or a [Failure] holding the error.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>() {
        val data: T get() = value
    }

    data class Failure(val error: Throwable) : Result<Nothing>() {
        val exception: Throwable get() = error
        val throwable: Throwable get() = error
    }

    /** The value of a [Success]; a [Failure] throws its error. */
    fun unwrap(): T = when (this) {
        is Success -> value
        is Failure -> throw error
    }

    companion object {
        fun <T> success(value: T): Result<T> = Success(value)

        fun <T> failure(error: Throwable): Result<T> = Failure(error)

        fun <T> error(error: Throwable): Result<T> = Failure(error)

        fun <T> fromThrowable(error: Throwable): Result<T> = Failure(error)
    }
}

/** The value of a [Result.Success]; a [Result.Failure] throws its error. */
fun <T> Result<T>.getOrThrow(): T = unwrap()
