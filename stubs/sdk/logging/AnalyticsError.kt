// Stand-in for the event transport library's dropped-event record: the reasons a logged event is
// dropped.
package logging

class AnalyticsError {
    enum class Reason { INVALID_PAYLOD }
}
