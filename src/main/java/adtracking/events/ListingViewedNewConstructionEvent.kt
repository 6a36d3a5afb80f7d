package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * A single listing of a new construction was viewed from the construction's detail.
 */
data class ListingViewedNewConstructionEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
    override val entryPoint: EntryPoint? = EntryPoint.AdDetail
) : AdInfoEventSource
