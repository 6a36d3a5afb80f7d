package it.mivenia.android.search.map.presentation.strategies.markers.model

/** A markers search was skipped: the map's zoom or area doesn't call for one. */
class MarkersSearchNotExecutedException(message: String) : Exception(message)
