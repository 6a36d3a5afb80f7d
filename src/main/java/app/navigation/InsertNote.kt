package app.navigation

/**
 * Navigation event to insert a note on an ad
 */
internal data class InsertNote(val adId: String, val note: String?) : NavEvent
