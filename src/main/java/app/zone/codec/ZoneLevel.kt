/*
 * Picks which part of a zone key buildZoneKey produces.
 */
package app.zone.codec

sealed class ZoneLevel {
    object ZoneLevelZone : ZoneLevel()
    object ZoneLevelMicrozone : ZoneLevel()
}
