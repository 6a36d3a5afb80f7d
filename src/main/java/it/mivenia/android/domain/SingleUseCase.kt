package it.mivenia.android.domain

import j40.j_2
import j40.y_2

/**
 * [BaseUseCase] whose observable only completes; it always runs without a subscriber.
 */
class SingleUseCase<T> : BaseUseCase<T>() {
    override fun execute(sub: y_2<in T>?) {
        // Any subscriber passed in is ignored; results go only to EmptySubscriber, which logs
        // errors.
        super.execute(null)
    }

    override fun createObservable(): j_2<T> {
        // An observable that emits nothing and completes; items can only come from the transformer.
        return j_2.of(rx.Completable.complete().toObservable<T>())
    }
}
