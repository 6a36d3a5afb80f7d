// Stand-in for the event transport library's uploader: the health metrics it resets.
package uploadwork

import eventstore.HealthMetricsStore

class EventUploader(val metricsStore: HealthMetricsStore)
