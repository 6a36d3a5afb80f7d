// Stand-in for the event transport library's scheduler: the store an event is kept in (publisher)
// and the work scheduler that uploads it (loader); the stand-ins keep and upload nothing.
package app.callbacks

import app.coroutines.EventContext
import app.coroutines.EventPayload

class ConfigHolder(val publisher: Publisher, val loader: Loader) {
    class Publisher {
        fun publish(context: EventContext, event: EventPayload) {}
    }

    class Loader {
        fun load(context: EventContext, attempt: Int) {}
    }
}
