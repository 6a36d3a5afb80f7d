package app.search.async

/** What deleting a saved search does: delete it, or move it from the saved to the recent ones. */
enum class DeleteSearchMode { DELETE, STARRED_TO_RECENT }
