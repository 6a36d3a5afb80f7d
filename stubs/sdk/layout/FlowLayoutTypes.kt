// Stand-ins for Compose foundation layout types the served artifact keeps internal, as
// app/logging/LogUtils uses them: the row/column parent data (weight), the layout orientation,
// the cross axis alignment and the flow measure policy built from them.
package layout

import arrangement.SearchModePresenter

/** A child's row/column parent data; weight 0 means unweighted. */
class ParentDataWeight(val weight: Float = 0f)

/** The main axis of a row (Horizontal) or column (Vertical). */
enum class SearchInfo { Horizontal, Vertical }

/** How children are placed across the main axis. */
open class SearchResultsFragment

/** The measure policy of a flow row or column. */
class FlowMeasurePolicy(
    val orientation: SearchInfo,
    val arrangement: SearchModePresenter,
    val overflow: Float,
    val crossAxisAlignment: SearchResultsFragment,
)
