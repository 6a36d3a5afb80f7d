package adsapi

/**
 * The listing APIs the ads of a list are read from: search results through mobile.json.
 */
typealias AdsService = ads.AdDetailsApi

typealias AdsSearchService = app.network.SearchApi

/**
 * Visits and saved lists of ads; the agency screen makes no call of its own on them.
 */
interface AdsVisitService

interface AdsListService
