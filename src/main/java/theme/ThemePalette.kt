/*
 * Holds fixed colour values for ThemeProvider, each stored as a Long already in Compose's packed
 * Color form. Every value is computed by packed when the object initialises, and the slot number
 * in each name is shared across the shared, light and dark groups.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * The colour values ThemeProvider passes to OpusColors, as Compose's packed Color values (what
 * OpusColors turns back into a Color). Shared slots hold the same colour in both modes.
 */
internal object ThemePalette {
    /**
     * Several literals repeat across groups: sharedSlot6, lightSlot2, darkSlot0 and darkSlot4 all
     * pass the same value.
     */
    val sharedSlot0 = packed(0xFF1565C0)
    val sharedSlot3 = packed(0xFF0D47A1)
    val sharedSlot6 = packed(0xFF64B5F6)
    val sharedSlot8 = packed(0xFFF5F5F5)
    val sharedSlot10 = packed(0xFF757575)
    val sharedSlot33 = packed(0xFF2E7D32)
    val sharedSlot35 = packed(0xFFD32F2F)

    val lightSlot1 = packed(0xFF1976D2)
    val lightSlot2 = packed(0xFF64B5F6)
    val lightSlot7 = packed(0xFFE3F2FD)
    val lightSlot9 = packed(0xFFE0E0E0)
    val lightSlot12 = packed(0xFFB0B0B0)
    val lightSlot13 = packed(0xFF9E9E9E)
    val lightSlot14 = packed(0xFF616161)
    val lightSlot15 = packed(0xFF212121)
    val lightSlot16 = packed(0xFFFFFFFF)
    val lightSlot17 = packed(0xFFFFFFFF)
    val lightSlot18 = packed(0xFFE8F5E9)
    val lightSlot21 = packed(0xFFFFFFFF)
    val lightSlot25 = packed(0xFFFDECEA)
    val lightSlot26 = packed(0xE6000000)
    val lightSlot31 = packed(0xFF1565C0)

    val darkSlot0 = packed(0xFF64B5F6)
    val darkSlot1 = packed(0xFF9E9E9E)
    val darkSlot2 = packed(0xFF1976D2)
    val darkSlot4 = packed(0xFF64B5F6)
    val darkSlot7 = packed(0xFF0D47A1)
    val darkSlot9 = packed(0xFF424242)
    /**
     * darkSlot11 passes the same literal as lightSlot26.
     */
    val darkSlot11 = packed(0xE6000000)
    val darkSlot12 = packed(0xFF616161)
    val darkSlot13 = packed(0xFF757575)
    val darkSlot15 = packed(0xFFFFFFFF)
    val darkSlot16 = packed(0xFFFFFFFF)
    val darkSlot17 = packed(0xFF212121)
    val darkSlot18 = packed(0xFF121212)

    /**
     * Wraps the literal in Compose's Color and reads back its ULong value. The stored Long is
     * therefore the packed encoding, not the literal; for an sRGB colour the ARGB sits in the
     * upper 32 bits.
     */
    private fun packed(argb: Long): Long = Color(argb).value.toLong()
}
