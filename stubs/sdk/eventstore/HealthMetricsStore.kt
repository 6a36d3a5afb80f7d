// Stand-in for the event transport library's client health metrics: none are kept.
package eventstore

class HealthMetricsStore {
    fun loadMetrics(): Any? = null

    fun resetMetrics() {}
}
