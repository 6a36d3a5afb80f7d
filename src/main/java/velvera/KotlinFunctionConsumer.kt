package velvera

import rx.SingleEmitter
import m40.b_2

class KotlinFunctionConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Unit
) : b_2<Any?> {

    /**
     * For kind 0, an obj that is not a SingleEmitter throws ClassCastException before function runs.
     */
    override fun c(obj: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Kind 0 receives a single emitter.
            0 -> function((obj as SingleEmitter<*>) as T)
            else -> function(obj as T)
        }
    }
}
