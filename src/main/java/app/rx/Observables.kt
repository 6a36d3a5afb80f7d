package app.rx

import j40.j_2
import rx.Single

/** The app's observable of one result, as the data sources return it. */
typealias ResultFlow<T> = j_2<T>

/** RxJava's SingleEmitter: the block reports its one value with onSuccess or its error with onError. */
typealias SingleEmitter<T> = rx.SingleEmitter<T>

/** Builds single-result sources from an emitter block (RxJava's Single.fromEmitter). */
object Observables {
    fun <T> create(block: (SingleEmitter<T>) -> Unit): Source<T> = Source(Single.fromEmitter<T> { block(it) })

    /** A single-result source; toFlow() gives it as a [ResultFlow]. */
    class Source<T>(private val single: Single<T>) {
        fun toFlow(): ResultFlow<T> = j_2.of(single.toObservable())
    }
}
