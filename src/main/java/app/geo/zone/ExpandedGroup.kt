/*
 * Value pairing a group with its list position, compared by both fields.
 */
package app.geo.zone

import app.filters.Group as Group2

data class ExpandedGroup(val group: Group2, val position: Int)
