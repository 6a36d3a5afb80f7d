/*
 * Emits one success value chosen by type: 0 emits the repository cache's suggestions, and any
 * other value runs source as a function and emits its result. A source of the wrong type throws
 * ClassCastException.
 */
package app.locality.suggestion

import rx.SingleEmitter
import m40.b_2

@Suppress("UNCHECKED_CAST")
internal class ResultEmitter(
    private val source: Any,
    private val type: Int
) : b_2<Any?> {

    override fun c(bucket: Any?) {
        when(type) {
            0 -> {
                val repository = source as LocalitySearchRepository
                val emitter = bucket as SingleEmitter<Any?>
                emitter.onSuccess(repository.cache.getSuggestions())
            }
            else -> {
                val block = source as () -> Any?
                val emitter = bucket as SingleEmitter<Any?>
                emitter.onSuccess(block())
            }
        }
    }
}
