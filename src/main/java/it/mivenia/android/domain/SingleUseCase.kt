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
        val completable = j40.c_2.b
        var onSubscribe = completable.a
        val hook = v40.j_2.d
        if (hook != null) {
            onSubscribe = hook.c(onSubscribe) as j40.c_2.b_2
        }
        // A new wrapper is built only when the hook returned a different value; otherwise the
        // original instance is reused.
        val wrapped = if (onSubscribe != completable.a) {
            j40.c_2(onSubscribe, 0)
        } else {
            completable
        }
        return j_2.o(j40.e_2(wrapped))
    }
}
