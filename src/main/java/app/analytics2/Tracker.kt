package app.analytics2

/** The trackers' interface under the name its implementers use. */
typealias Tracker = AnalyticsTracker
