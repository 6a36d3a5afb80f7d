/*
 * Start and stop-observing calls for a component tied to a view's lifecycle.
 */
package app.main

interface ViewLifecycle {
    fun start()
    fun stopObserving()
}
