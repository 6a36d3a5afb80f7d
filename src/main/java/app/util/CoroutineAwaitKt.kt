package app.util

import it.mivenia.android.domain.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Subscriber
import rx.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspend function that waits for the [Observable] to emit a value.
 * If the observable emits an error while waiting this function will resume with an exception;
 * completing without elements does not resume it.
 *
 * @param T type of Observable emissions.
 *
 * @return the first element emitted by the [Observable].
 */
suspend fun <T> Observable<T>.awaitSingle(): T {
    return suspendCancellableCoroutine { continuation ->
        val subscriber = object : Subscriber<T>() {
            override fun onCompleted() {}

            override fun onNext(result: T) {
                // Resumes with the first emission and stops the subscription there.
                unsubscribe()
                if (continuation.isActive) continuation.resume(result)
            }

            override fun onError(error: Throwable) {
                continuation.resumeWithException(error)
            }
        }

        // The subscription handle is kept so cancellation can stop delivery.
        val disposable = subscribe(subscriber)

        // Unsubscribing on cancellation stops the source from reaching a continuation that has
        // finished.
        continuation.invokeOnCancellation {
            disposable.unsubscribe()
        }
    }
}

/**
 * Suspend function that waits for the [Single] to emit its value.
 * If the single fails while waiting, this function will resume with an exception.
 *
 * @param T type of [Single] result.
 *
 * @return the value emitted by the [Single].
 */
suspend fun <T> Single<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        val subscriber = CallContinuationAdapter(continuation)
        val call = subscribe(subscriber)
        continuation.invokeOnCancellation {
            call.unsubscribe()
        }
    }
}

/**
 * CancellationException is rethrown so cancellation still propagates. Any other throwable becomes
 * Result.failure.
 */
suspend fun <T> Observable<T>.awaitResult(): Result<T> = try { Result.Success(awaitSingle()) } catch (e: CancellationException) { throw e } catch (e: Throwable) { Result.failure<T>(e) }

/**
 * Same rule as the Observable version: cancellation propagates, other errors become failures.
 */
suspend fun <T> Single<T>.awaitResult(): Result<T> = try { Result.Success(await()) } catch (e: CancellationException) { throw e } catch (e: Throwable) { Result.failure<T>(e) }

/** The Observable version called as a function, as awaitResult(observable). */
@JvmName("awaitResultOf")
suspend fun <T> awaitResult(observable: Observable<T>): Result<T> = observable.awaitResult()
