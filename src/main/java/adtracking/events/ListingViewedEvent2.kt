package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * A listing's detail was viewed, opened by selecting it or by swiping to it.
 */
data class ListingViewedEvent2(
    override val adInfo: AdInfo,
    override val advertiserInfo: ActionEvent?,
    val openingMode: OpeningMode,
    override val entryPoint: EntryPoint? = EntryPoint.AdDetail
) : AdInfoEventSource
