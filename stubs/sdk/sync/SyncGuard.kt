// Stand-in for the event transport library's synchronization guard: a critical section is an
// ActionCallback whose execute() runs under the guard.
package sync

class SyncGuard {
    fun interface ActionCallback<T> {
        fun execute(): T
    }
}
