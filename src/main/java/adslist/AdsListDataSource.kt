package adslist

import adsapi.AdsListService

/**
 * The saved lists of ads on the server.
 */
class AdsListDataSource(private val service: AdsListService)
