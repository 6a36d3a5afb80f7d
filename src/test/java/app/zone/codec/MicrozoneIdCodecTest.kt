/*
 * Checks that buildZoneKey writes a macrozone id with its microzone ids in brackets, or the bare
 * id when there are none. It then checks the readers over such keys: counting microzones,
 * stripping the brackets and listing the microzone ids.
 */
package app.zone.codec

import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import org.junit.Assert.assertEquals
import org.junit.Test
import zone.model.ZoneModel

/** The zone keys that the zone picker saves in a search and reads back. */
class MicrozoneIdCodecTest {

    @Test
    fun zoneKeysCarryTheirMicrozonesInBracketsAndReadBack() {
        val withMicrozones = ZoneModel(Zone(idMacrozona = 12), listOf(Microzone(idMicrozona = 3), Microzone(idMicrozona = 4)))
        val whole = ZoneModel(Zone(idMacrozona = 7), emptyList())
        val keys = listOf(
            MicrozoneIdCodec.buildZoneKey(withMicrozones, ZoneLevel.ZoneLevelZone),
            MicrozoneIdCodec.buildZoneKey(whole, ZoneLevel.ZoneLevelZone),
        )
        assertEquals(listOf("12[3,4]", "7"), keys)

        // The key 12[3,4] counts 2 and the bare key 7 counts 1, so the total is 3.
        assertEquals(3, MicrozoneIdCodec.countMicrozones(keys))
        assertEquals(listOf("12", "7"), MicrozoneIdCodec.stripBrackets(keys))
        // A bare key stands for itself, so 7 follows 3 and 4; an empty key adds nothing.
        assertEquals(listOf("3", "4", "7"), MicrozoneIdCodec.convert(keys))
        assertEquals(emptyList<String>(), MicrozoneIdCodec.convert(listOf("")))
    }
}
