package typologies

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import lu.lorbevan.android.R

/**
 * Typology lists shared by the filter configurations. ST1 (a room) and ST2 (a bed) are the room
 * typologies TypologyOptionsList and TypologyTitleResolver test; the shop typologies (TNL ids)
 * are not given anywhere in the app, so NL offers none.
 */
object DefaultLists {
    fun stTypologies(): List<FilterOption> = listOf(
        FilterOption("ST1", StringResourceBlock(R.string._tipo_stanza)),
        FilterOption("ST2", StringResourceBlock(R.string._tipo_posto_letto)),
    )

    fun nlTypologies(): List<FilterOption> = emptyList()
}
