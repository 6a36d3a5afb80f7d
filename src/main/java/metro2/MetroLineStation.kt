/*
 * Links one metro line id to one metro station id.
 */
package metro2

data class MetroLineStation(val idMetroLine: Long, val idMetroStation: Long)
