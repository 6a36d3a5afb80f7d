package reactive.functions

import rx.functions.Action1

/** RxJava's Action1 as the app writes it: call() forwards to accept(). */
fun interface SingleEmitterHandler : Action1<Any?> {
    fun accept(t: Any?)

    override fun call(t: Any?) = accept(t)
}
