package j40

import rx.Single
import rx.SingleEmitter
import rx.SingleSubscriber
import rx.functions.Action1

/** RxJava 1's Single: b() is fromEmitter() and f() toObservable(). */
open class v_2<T>(onSubscribe: Single.OnSubscribe<T>) : Single<T>(onSubscribe) {

    /** Single.OnSubscribe, whose call() the app writes c(); the subscriber arrives as an x_2. */
    fun interface a_2 : Single.OnSubscribe<Any?> {
        fun c(value: Any?)
        override fun call(subscriber: SingleSubscriber<in Any?>) = c(x_2.of(subscriber))
    }

    fun f(): j_2<T> = j_2.of(toObservable())

    companion object {
        /** The single itself when it is a v_2, else a v_2 that subscribes to it. */
        @JvmStatic
        fun <T> of(single: Single<T>): v_2<T> = single as? v_2<T> ?: v_2(OnSubscribe { single.subscribe(it) })

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> b(producer: Action1<*>): v_2<T> {
            val single = Single.fromEmitter(producer as Action1<SingleEmitter<T>>)
            return v_2(OnSubscribe { single.subscribe(it) })
        }
    }
}
