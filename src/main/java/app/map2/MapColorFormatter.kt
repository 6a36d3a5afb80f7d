package app.map2

/**
 * Colours in the static map URL's form: an Android ARGB colour as RRGGBBAA hex digits.
 */
object MapColorFormatter {
    fun toHex(color: Int): String = String.format("%08X", (color shl 8) or (color ushr 24))
}
