/*
 * Holds a fixed set of filter key strings in one shared object.
 */
package app.search.async

object SearchFilterKeys {
    val filterKeys = setOf("prp_luogo",
        "prp_categoria",
        "prp_contratto",
        "prp_prezzo",
        "prp_superficie",
        "prp_zones",
        "prp_metro",
        "prp_tipologia",
        "prp_sottotipologia")
}
