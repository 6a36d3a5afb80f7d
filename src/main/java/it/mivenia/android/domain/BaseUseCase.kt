package it.mivenia.android.domain

import j40.j_2
import rx.Scheduler
import j40.y_2
import rx.Subscription
import logging.Log2 as Log
import rx.android.schedulers.AndroidSchedulers

/**
 * Base class for a use case which subscribes to the observable from
 * [createObservable] on the given schedulers.
 */
abstract class BaseUseCase<T>(
    val uiScheduler: Scheduler = AndroidSchedulers.mainThread(),
    val backgroundScheduler: Scheduler = w40.a_2.a().b
) {
    /** The form the use cases call: [defaults] is the mask of defaulted arguments (both schedulers keep their defaults). */
    constructor(defaults: Int) : this()

    /**
     * Current subscription.
     */
    var subscription: Subscription? = null

    /**
     * The operator transformer to apply.
     */
    var transformer: j_2.c_2<T, T>? = null

    /**
     * Create the [j_2] that performs the operation.
     */
    abstract fun createObservable(): rx.Observable<T>

    /**
     * Execute the use case.
     */
    open fun execute(sub: y_2<in T>?) {
        // Cancel a running subscription, if any.
        disposeRequest()

        // The transformer is applied before the schedulers, so the operators it adds run on the
        // threads set below.
        var observer = j_2.of(createObservable())
        transformer?.let { t ->
            observer = t.c(observer) as j_2<T>
        }

        val stream = observer
            .j(uiScheduler)
            .n(backgroundScheduler)
        // Without a caller subscriber, EmptySubscriber still receives the stream, so errors get
        // logged instead of being dropped.
        subscription = if (sub == null) {
            stream.m(EmptySubscriber())
        } else {
            stream.m(sub)
        }
    }

    /**
     * Cancels the current subscription if it is still active.
     */
    fun disposeRequest() {
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription?.unsubscribe()
        }
    }

    /**
     * An empty subscriber that do nothing except logging the error.
     *
     * @param <T> the type of object this subscriber is responsible to handle.
     */
    class EmptySubscriber<T> : y_2<T>() {
        override fun b() {}
        override fun d(t: T) {}
        /**
         * Errors are only logged here and never rethrown.
         */
        override fun onError(e: Throwable) {
            Log.logThrowable("BaseUseCase.EmptySubscriber", e);
        }
    }
}
