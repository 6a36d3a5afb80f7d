package app.zone.codec

import app.navigation.Transformer
import zone.model.ZoneModel

object MicrozoneIdCodec : Transformer<List<String>, ArrayList<String>> {

    /** Builds a zone key: the macrozone id, followed by its microzone ids in brackets if there are any. */
    @JvmStatic
    fun buildZoneKey(zoneModel: ZoneModel, level: ZoneLevel): String =
        when (level) {
            ZoneLevel.ZoneLevelZone -> {
                val macrozone = zoneModel.macrozone
                // For example, macrozone 12 with microzones 3 and 4 gives "12[3,4]"; with no
                // microzones it gives just "12".
                if (zoneModel.microzones.isNotEmpty()) {
                    macrozone.idMacrozona.toString() +
                            buildZoneKey(zoneModel, ZoneLevel.ZoneLevelMicrozone)
                } else macrozone.idMacrozona.toString()
            }

            ZoneLevel.ZoneLevelMicrozone -> {
                val microzones = zoneModel.microzones
                microzones.joinToString(",", "[", "]") { it.idMicrozona.toString() }
            }
        }

    val microzoneIdsRegex by lazy { "(?<=\\[).+?(?=])".toRegex() }

    /**
     * A value without a bracketed part counts as 1. "12[3,4]" counts 2, and "12[]" counts 1
     * because the pattern needs at least one character.
     */
    fun countMicrozones(values: List<String>): Int {
        return values.fold(0) { acc, v ->
            val match = "(?<=\\[).+?(?=])".toRegex().find(v)
            if (match == null) acc + 1 else match.value.split(",").size + acc
        }
    }

    val bracketPattern by lazy { "\\[(.*?)]".toRegex() }

    /** A stored zone key split into its macro-zone id and, when it has a bracket part, its micro-zone ids. */
    data class ParsedZone(val idMacrozone: String, val microzoneListId: List<String>?)

    /**
     * Removes the first bracketed group, so "12[3,4]" becomes "12". Values without brackets pass
     * through unchanged.
     */
    fun stripBrackets(values: List<String>): ArrayList<String> {
        return values.mapTo(ArrayList(values.size)) {
            val match = bracketPattern.find(it)
            val copy = if (match != null) it.removeRange(match.range) else it
            copy.toString()
        }
    }

    /** Splits the ids inside the brackets of each value, falling back to the whole value. */
    override fun convert(input: List<String>): ArrayList<String> {
        // "12[3,4]" yields "3" and "4", while "12" yields itself. Empty pieces, such as those from
        // an empty input, are dropped.
        return input.fold(ArrayList<String>()) { copy, str ->
            val splitItems = str.substringAfter("[", "").substringBefore("]", "").ifEmpty { str }.split(",")
            copy.addAll(splitItems)
            copy
        }.filterNotTo(ArrayList()) { it == "" }
    }

    data class MatchedZone(
        val idMacrozone: String,
        val microzoneListId: List<String>?
    )

}
