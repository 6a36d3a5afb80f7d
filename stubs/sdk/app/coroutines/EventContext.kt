// Stand-ins for the event transport library's transport context and event, which the scheduler
// (app.callbacks.ConfigHolder) stores and schedules.
package app.coroutines

class EventContext

class EventPayload
