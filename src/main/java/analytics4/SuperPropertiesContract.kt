/*
 * Marker interface for the TrackerBackend that SuperPropertiesPlugin implements.
 */
package analytics4

import app.analytics2.TrackerBackend

interface SuperPropertiesContract : TrackerBackend
