/*
 * Stores the value and continuation handed in through a. On resumeWith it drops the continuation
 * and keeps the result in d, and it runs with an empty coroutine context.
 */
package ez

import a30.e0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class c_2<T, R> : b_2<T, R>(), Continuation<R> {

    var a: Function3<b_2<*, *>, Any?, Continuation<Any?>, Any?>? = null
    var b: Any? = null
    var c: Continuation<Any?>? = null
    var d: Result<R>? = null

    override fun a(value: Unit, continuation: e0_2) {
        c = continuation
        b = value
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        c = null
        d = result
    }
}
