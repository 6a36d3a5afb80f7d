package j40

import rx.Observable
import rx.Scheduler
import rx.Subscriber
import rx.Subscription
import rx.functions.Func1

/** RxJava 1's Observable under the app's name, with the short operator names the app calls. */
open class j_2<T>(onSubscribe: Observable.OnSubscribe<T>) : Observable<T>(onSubscribe) {

    /** Observable.OnSubscribe, whose call() the app writes c(); the subscriber arrives as a y_2. */
    fun interface a_2 : Observable.OnSubscribe<Any?> {
        fun c(o: Any?)
        override fun call(subscriber: Subscriber<in Any?>) = c(y_2.of(subscriber))
    }

    /** Observable.Transformer, whose call() the app writes c(). */
    interface c_2<T, R> : Observable.Transformer<T, R> {
        fun c(t: j_2<T>): j_2<R>
        override fun call(t: Observable<T>): Observable<R> = c(of(t))
    }

    fun <R> i(mapper: Func1<in T, out R>): j_2<R> = of(map(mapper))
    fun <R> g(mapper: Func1<in T, out Observable<out R>>): j_2<R> = of(flatMap(mapper))
    fun k(resume: Func1<in Throwable, out Observable<out T>>): j_2<T> = of(onErrorResumeNext(resume))
    fun n(scheduler: Scheduler): j_2<T> = of(subscribeOn(scheduler))
    fun j(scheduler: Scheduler): j_2<T> = of(observeOn(scheduler))
    fun <R> h(operator: Observable.Operator<out R, in T>): j_2<R> = of(lift(operator))
    fun m(subscriber: Subscriber<in T>): Subscription = subscribe(subscriber)

    companion object {
        /** The observable itself when it is a j_2, else a j_2 that subscribes to it. */
        @JvmStatic
        fun <T> of(observable: Observable<T>): j_2<T> =
            observable as? j_2<T> ?: j_2(OnSubscribe { observable.unsafeSubscribe(it) })

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> c(onSubscribe: OnSubscribe<*>): j_2<T> = j_2(onSubscribe as OnSubscribe<T>)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> o(onSubscribe: OnSubscribe<*>): j_2<T> = j_2(onSubscribe as OnSubscribe<T>)

        @JvmStatic
        fun <T> f(error: Throwable): j_2<T> = of(Observable.error(error))

        @JvmStatic
        fun <T> empty(): j_2<T> = of(Observable.empty())
    }
}
