package app.search.async

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The filter values the checkbox sheet confirmed (key, type and the value entries), handed back to
 * the results screen under "extra_selected_filters_args".
 */
@Parcelize
class SelectedFiltersArgs(val filters: Map<String?, String?>) : Parcelable
