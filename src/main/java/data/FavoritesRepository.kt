package data

/** The user's favourite ads, as [it.mivenia.android.domain.AppProvider] hands them out. */
interface FavoritesRepository
