package m40

import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

/** RxJava 1's Action0, whose call() the app writes a(). */
interface a_2 : Action0 {
    fun a()
    override fun call() = a()
}

/** RxJava 1's Action1, whose call() the app writes c(). */
fun interface b_2<T> : Action1<T> {
    fun c(t: T)
    override fun call(t: T) = c(t)
}

/** RxJava 1's Func1, whose call() the app writes c(). */
interface d_2<T, R> : Func1<T, R> {
    fun c(t: T): R
    override fun call(t: T): R = c(t)
}

/** RxJava 1's Func2, whose call() the app writes j(). */
interface e_2 : Func2<Any?, Any?, Any?> {
    fun j(first: Any?, second: Any?): Any?
    override fun call(first: Any?, second: Any?): Any? = j(first, second)
}

/** RxJava 1's Actions: a is empty(), an action that does nothing. */
object c_2 {
    object a : Action0, Action1<Any?> {
        override fun call() {}
        override fun call(t: Any?) {}
    }
}
