/*
 * Bridges Retrofit callbacks and RxJava observers to a suspended coroutine. A response body or an
 * emitted value resumes it normally, a failure resumes it with the throwable, and completion does
 * nothing.
 */
package app.util

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.Observer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallContinuationAdapter<T>(
    private val continuation: CancellableContinuation<T>,
) : Observer<T>, Callback<T> {

    /**
     * Retrofit gives a null body for error responses, so the coroutine then resumes with null cast
     * to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The body of the Retrofit Response is passed on as T.
        continuation.resume(response.body() as T)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onCompleted() {}

    /**
     * Resumes on each emission, so it suits sources that emit once, such as a Single.
     */
    override fun onNext(t: T) {
        continuation.resume(t)
    }

    override fun onError(e: Throwable) {
        continuation.resumeWithException(e)
    }
}
