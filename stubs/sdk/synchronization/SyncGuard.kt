// Stand-in for the event transport library's synchronization guard: the critical section type it
// runs.
package synchronization

class SyncGuard {
    fun interface CriticalSection<T> {
        fun run(): T
    }
}
