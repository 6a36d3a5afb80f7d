/*
 * Defines the ten category options, each with a short element id, a label resource and a "cat"
 * code, and returns them keyed by element id. The element ids, such as "ST", "RE" and "NC", are
 * the category values that the other rules in this package compare against. The "cat" codes are
 * what fkCategoria values are matched to during sync.
 */
package app.filters.config

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import lu.lorbevan.android.R

object CategoryOptionsMap : () -> Map<String, FilterOption> {
    override fun invoke(): Map<String, FilterOption> {
        // associateBy keeps only the last option for a repeated id, so ids must stay unique. The
        // resulting map keeps the list order shown.
        return listOf(
            FilterOption("RE", StringResourceBlock(R.string.___categoria____case), mapping = mapOf("cat" to "1")),
            FilterOption("BG", StringResourceBlock(R.string.___categoria____box__garage), mapping = mapOf("cat" to "22")),
            FilterOption("NC", StringResourceBlock(R.string.___categoria____nuovo), mapping = mapOf("cat" to "6")),
            FilterOption("NL", StringResourceBlock(R.string.___categoria____negozi__locali_commerciali), mapping = mapOf("cat" to "26")),
            FilterOption("TE", StringResourceBlock(R.string._terreni), mapping = mapOf("cat" to "24")),
            FilterOption("ST", StringResourceBlock(R.string.___categoria____stanze), mapping = mapOf("cat" to "4")),
            FilterOption("PS", StringResourceBlock(R.string.___categoria____palazzi_edifici), mapping = mapOf("cat" to "20")),
            FilterOption("MD", StringResourceBlock(R.string.___categoria____magazzini__depositi), mapping = mapOf("cat" to "21")),
            FilterOption("CP", StringResourceBlock(R.string.___categoria____capannoni), mapping = mapOf("cat" to "25")),
            FilterOption("UC", StringResourceBlock(R.string.___categoria____uffici__coworking), mapping = mapOf("cat" to "23"))
        ).associateBy { it.elementId }
    }
}
