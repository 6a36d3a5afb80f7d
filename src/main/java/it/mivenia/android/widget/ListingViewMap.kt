package it.mivenia.android.widget

/** The listing card the map screens show: the same card as the result list's. */
typealias ListingViewMap = ad.list.ListingView
