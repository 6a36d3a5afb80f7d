package it.mivenia.android.search.area

/**
 * No active city in the cities database for the requested id.
 */
class CityNotFoundException(message: String) : Exception(message)
