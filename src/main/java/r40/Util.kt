package r40

import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.internal.util.InternalObservableUtils
import j40.j_2

// RxJava 1's rx.internal.util classes under the names the app uses.
typealias a_2<T> = rx.internal.util.ActionObserver<T>

/** ScalarSynchronousObservable: emits the one value, as Observable.just() does. */
class i_2<T>(value: T) : j_2<T>(OnSubscribe { Observable.just(value).unsafeSubscribe(it) })

/** ActionSubscriber with the empty onCompleted that subscribe(onNext, onError) gives. */
class b_2<T>(private val onNext: Action1<in T>, private val onError: Action1<Throwable>) : Subscriber<T>() {
    override fun onNext(t: T) = onNext.call(t)
    override fun onError(e: Throwable) = onError.call(e)
    override fun onCompleted() {}
}

/** InternalObservableUtils: a is ERROR_NOT_IMPLEMENTED, the onError of subscribe() without one. */
object d_2 {
    @JvmField val a: Action1<Throwable> = InternalObservableUtils.ERROR_NOT_IMPLEMENTED
}
