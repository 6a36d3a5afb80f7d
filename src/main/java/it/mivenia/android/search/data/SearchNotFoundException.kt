package it.mivenia.android.search.data

/** Thrown when no stored search has the id or data asked for. */
class SearchNotFoundException(message: String) : Exception(message)
