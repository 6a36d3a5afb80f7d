package reactive

import j40.y_2

/**
 * The app's base subscriber: [onComplete] ends the stream, onNext and onError are RxJava's; an item
 * that a subclass doesn't take is dropped.
 */
abstract class BaseSubscriber<T> : y_2<T>() {
    open fun onComplete() {}
    override fun b() = onComplete()
    override fun d(t: T) {}
}
