// Stand-in for the event transport library's event store as CallbackAdapter and ActionDispatcher
// reach it: the function type its queries run, the dropped-event record (nothing is kept) and its
// active contexts (none).
package eventstore

import droppedevents.DroppedEvent
import transport.EventContext

open class EventStore {
    fun interface StoreFunction<T, U> {
        fun apply(cursor: T): U
    }

    fun recordDroppedEvent(count: Int, reason: DroppedEvent.Reason, source: String) {}

    fun loadActiveContexts(): List<EventContext> = emptyList()
}
