package app.core2

/** A currency the user can pick: its code ("EUR") and the symbol shown with prices ("€"). */
data class Currency2(val code: String, val symbol: String)
