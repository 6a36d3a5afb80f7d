package reactive

import rx.SingleSubscriber
import rx.functions.Action1

/** Subscribes to a single-result source: the value goes to [onSuccess], a failure to [onError]. */
class ResultObserver<T>(
    private val onError: Action1<Throwable>,
    private val onSuccess: Action1<in T>
) : SingleSubscriber<T>() {
    override fun onSuccess(value: T) = onSuccess.call(value)

    override fun onError(error: Throwable) = onError.call(error)
}
