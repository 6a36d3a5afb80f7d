// Stand-in for the event transport library's work initializer: the store whose active contexts
// it schedules and the scheduler it schedules them on (which does nothing).
package uploadwork

import eventstore.EventStore
import transport.EventContext

class WorkBootstrapper(val eventStore: EventStore, val scheduler: Scheduler) {
    class Scheduler {
        fun schedule(context: EventContext, attempt: Int) {}
    }
}
