package it.mivenia.android.search.area

/** Thrown when no active city has the id asked for, or when there is no active city at all. */
class CityNotFoundException(message: String) : Exception(message)
