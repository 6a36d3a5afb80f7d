package app.search2

/** What opened the save-search dialog: the user's button, or the app by itself. */
enum class SaveDialogTrigger { BUTTON, AUTOMATIC }
