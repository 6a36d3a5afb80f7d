// Stand-in for the event transport library's guarded work unit: run() does the work and gives its
// result.
package actions

class ActionHost {
    fun interface ActionCallback {
        fun run(): Any?
    }
}
