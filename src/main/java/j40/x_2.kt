package j40

import rx.SingleSubscriber

/** RxJava 1's SingleSubscriber: onSuccess() is written f() and onError() d(). */
abstract class x_2<T> : SingleSubscriber<T>() {
    abstract fun f(value: T)
    abstract fun d(error: Throwable)

    override fun onSuccess(value: T) = f(value)
    override fun onError(error: Throwable) = d(error)

    companion object {
        /** The subscriber itself when it is an x_2, else an x_2 that passes each call on to it. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> of(subscriber: SingleSubscriber<in T>): x_2<T> = subscriber as? x_2<T> ?: object : x_2<T>() {
            override fun f(value: T) = subscriber.onSuccess(value)
            override fun d(error: Throwable) = subscriber.onError(error)
        }.also { subscriber.add(it) }
    }
}
