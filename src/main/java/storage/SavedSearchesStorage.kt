package storage

import data.SavedSearchesRepository

/** The one shared store of saved searches; the data module initialises it before it is handed out. */
object SavedSearchesStorage : SavedSearchesRepository
