package j20

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** kotlinx.coroutines' builders: b() is launch (null context and start take the defaults), c() runBlocking. */
object e_2 {
    fun b(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    fun <T> c(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)
}
