package j40

import rx.Single
import rx.SingleSubscriber

/** The OnSubscribe of RxJava 1's Single.error(): every subscriber gets the error. */
class s_2<T>(private val error: Throwable) : Single.OnSubscribe<T> {
    override fun call(subscriber: SingleSubscriber<in T>) = subscriber.onError(error)
}
