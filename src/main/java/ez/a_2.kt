/*
 * Exposes the coroutine intrinsic marker that a suspend call returns when it suspends.
 */
package ez

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class a_2 {
    companion object {
        val a = COROUTINE_SUSPENDED
    }
}
