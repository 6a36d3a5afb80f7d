package j40

import rx.Subscriber

/** RxJava 1's Subscriber: onCompleted() is written b(), onNext() d() and onStart() g(). */
abstract class y_2<T> : Subscriber<T> {
    constructor() : super()
    constructor(child: Subscriber<*>) : super(child)

    abstract fun b()
    abstract fun d(t: T)
    open fun g() {}

    override fun onCompleted() = b()
    override fun onNext(t: T) = d(t)
    override fun onStart() = g()

    companion object {
        /** The subscriber itself when it is a y_2, else a y_2 that passes each call on to it. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> of(subscriber: Subscriber<in T>): y_2<T> = subscriber as? y_2<T> ?: object : y_2<T>(subscriber) {
            override fun b() = subscriber.onCompleted()
            override fun d(t: T) = subscriber.onNext(t)
            override fun g() = subscriber.onStart()
            override fun onError(e: Throwable) = subscriber.onError(e)
        }
    }
}
