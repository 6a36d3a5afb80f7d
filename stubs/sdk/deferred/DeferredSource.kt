// Stand-in for Firebase components' deferred dependency, the listener told when it becomes
// available, and the placeholder that stands for it until then (kept internal in the served
// artifact). The placeholder never becomes available.
package deferred

interface DeferredSource {
    fun addListener(listener: AvailabilityListener?)
}

fun interface AvailabilityListener {
    fun onAvailable(source: DeferredSource)
}

class PendingSource : DeferredSource {
    override fun addListener(listener: AvailabilityListener?) {}
}
