package t40

import rx.Observable

/** Blocks for the one value an observable emits, as toBlocking().single() does. */
object a_2 {
    @JvmStatic
    fun a(observable: Observable<*>): Any? = observable.toBlocking().single()
}
