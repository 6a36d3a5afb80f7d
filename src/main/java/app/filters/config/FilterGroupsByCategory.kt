/*
 * Builds, for each category id, the ordered list of filter definitions shown for that category.
 * Every entry is taken from the shared filter map by key. Every list starts with the contract
 * filter and "categoria_tipologia". All lists except NL continue with price, while NL puts
 * "tipo_att" first. The keys are the same ten ids defined in CategoryOptionsMap.
 */
package app.filters.config

import app.filter.rows.FilterDefinition

object FilterGroupsByCategory : () -> Map<String, List<FilterDefinition?>> {
    override fun invoke(): Map<String, List<FilterDefinition?>> {
        // A key the map lacks gives null. That null stays in every list that uses it, so callers
        // receive null entries.
        val filters = FilterConfig.filtersByKey()
        // These lookups are shared. The same definition instance appears in several category
        // lists.
        val contractoFilter = filters["contratto"]
        val categoriaFilter = filters["categoria_tipologia"]
        val prezzoFilter = filters["prezzo"]
        val superficieFilter = filters["superficie"]
        val localiFilter = filters["locali"]
        val bagniFilter = filters["bagni"]
        val pianoFilter = filters["piano"]
        val boxAutoFilter = filters["box_auto"]
        val riscaldamentoFilter = filters["riscaldamento"]
        val giardinoFilter = filters["giardino"]
        val classeEnergeticaFilter = filters["classe_energetica"]
        val altreCaratteristicheFilter = filters["altre_caratteristiche"]
        val escludiAsteFilter = filters["escludi_aste"]

        // RE is the longest list. "stato" is looked up inline because only RE and PS use it.
        val sectionRE = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, localiFilter, bagniFilter, filters["stato"], pianoFilter, boxAutoFilter, riscaldamentoFilter, giardinoFilter, classeEnergeticaFilter, altreCaratteristicheFilter, escludiAsteFilter)
        // BG skips surface and keeps only the features and auction-exclusion filters after price.
        val sectionBG = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, altreCaratteristicheFilter, escludiAsteFilter)
        // NC has no escludi_aste, stato or features filter.
        val sectionNC = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, localiFilter, bagniFilter, pianoFilter)
        // ST omits superficie and escludi_aste and adds sottotipologia, coinquilini and
        // occupazione.
        val sectionST = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, filters["sottotipologia"], filters["coinquilini"], filters["occupazione"], pianoFilter, altreCaratteristicheFilter)
        // TE, MD and CP hold the same five filters.
        val sectionTE = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, escludiAsteFilter)
        val sectionPS = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, filters["stato"], filters["uso_edificio"], classeEnergeticaFilter, escludiAsteFilter)
        val sectionMD = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, escludiAsteFilter)
        val sectionCP = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, escludiAsteFilter)
        // "prop_a_reddito" appears only in UC.
        val sectionUC = arrayListOf(contractoFilter, categoriaFilter, prezzoFilter, superficieFilter, filters["prop_a_reddito"], escludiAsteFilter)
        val sectionNL = arrayListOf(contractoFilter, categoriaFilter, filters["tipo_att"], prezzoFilter, superficieFilter, escludiAsteFilter)

        // A lookup with a category id outside these ten returns null.
        return mapOf(
            "RE" to sectionRE,
            "BG" to sectionBG,
            "NC" to sectionNC,
            "ST" to sectionST,
            "TE" to sectionTE,
            "PS" to sectionPS,
            "MD" to sectionMD,
            "CP" to sectionCP,
            "UC" to sectionUC,
            "NL" to sectionNL
        )
    }
}
