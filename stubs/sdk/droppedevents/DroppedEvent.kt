// Stand-in for the event transport library's dropped-event record: the reasons given for an event
// that ran out of retries or grew too old.
package droppedevents

class DroppedEvent {
    enum class Reason { MAX_RETRIES_REACHED, MESSAGE_TOO_OLD }
}
