// Stand-in for the event transport library's transport context (the backend and priority events
// are sent with).
package transport

class EventContext
