/*
 * Handles each key once. shouldHandle needs the filter to accept and the key to be unseen, and
 * handle then stores the key, so later checks fail.
 */
package push2

class PushSectionMovedDispatcher(
    private val keyStore: PushKeyHandler,
    private val typeFilter: PushTypeFilter
): PushTypeHandler {
    override fun shouldHandle(type: PushSectionMoved): Boolean =
        typeFilter.accepts(type) && !keyStore.contains(type.key)

    override fun handle(type: PushSectionMoved) {
        keyStore.add(type.key)
    }
}
