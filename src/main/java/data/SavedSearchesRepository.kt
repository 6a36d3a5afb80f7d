package data

/** The user's saved searches, as [it.mivenia.android.domain.AppProvider] hands them out. */
interface SavedSearchesRepository
