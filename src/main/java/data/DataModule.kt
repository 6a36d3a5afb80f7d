package data

/**
 * Readies the shared stores before [it.mivenia.android.domain.AppProvider] hands them out. The
 * stores are process-wide objects that hold nothing yet, so there is nothing to set up.
 */
object DataModule {
    fun initFavorites() {}

    fun initSavedSearches() {}

    fun initMessages() {}
}
