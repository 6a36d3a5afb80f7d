/*
 * Shows a ChipGroup of FilterChip views built from ChipFilter data and matched by filter id.
 * bindFilters reuses the chip whose tag equals each id, or creates one that reports its clicks
 * here, and records the latest filter for that id. onClick looks up the clicked chip's tag in that
 * record and hands the filter to the listener after a 200 ms pause in the view tree's lifecycle
 * scope. Each click cancels the pending one, so in a quick burst only the last click reaches the
 * listener.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.search.ui.ChipFilter
import app.ui.binding.ChipsBinding
import app.ui.view.ViewUtils
import app.ui.widgets.FilterChip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lu.lorbevan.android.R

/**
 * A simple container of Material design based chip elements.
 */
class HorizontalChipFiltersView(context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), View.OnClickListener {

    private val binding: ChipsBinding
    /**
     * Keyed by filter id, and a null key is allowed; holds the filter last bound for each id and
     * keeps insertion order.
     */
    private val selectedFilters = LinkedHashMap<String?, ChipFilter>()

    private var filterClickListener: ((ChipFilter) -> Unit)? = null
    private var clickJob: Job? = null

    init {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_chip_filters, this, false)
        addView(view)
        val chipGroup = ViewUtils.findChildViewById(R.id.chip_filters_group, view) as ChipGroup?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.chip_filters_group)
            )
        binding = ChipsBinding(view as ConstraintLayout, chipGroup)
    }

    /**
     * Maps a list of filters to the UI components.
     *
     * @param data the data to map.
     */
    fun bindFilters(data: List<ChipFilter>) {
        val chipGroup = binding.chips
        data.forEach { filter ->
            var chip = chipGroup.findViewWithTag<FilterChip>(filter.id)
            val filterId: String? = filter.id
            if (chip != null) {
                // The second argument is true only when the stored filter is not equal to the new
                // one; binding identical data twice passes false.
                chip.bindFilter(filter, selectedFilters[filterId] != filter)
            } else {
                chip = FilterChip(chipGroup.context)
                chip.bindFilter(filter, true)
                chip.setOnClickListener(this)
                chipGroup.addView(chip)
            }
            // Stored after binding, so the comparison above always sees the previous value for
            // this id.
            selectedFilters[filterId] = filter
        }
    }

    override fun onClick(v: View?) {
        val chip = v as? FilterChip
        val filter = selectedFilters[chip?.tag as? String]
        if (filter != null) {
            // Cancelling the pending job keeps a superseded click from reaching the listener.
            clickJob?.cancel()
            val owner = findViewTreeLifecycleOwner()
            // With no lifecycle owner in the view tree, clickJob becomes null and the listener is
            // not called for this click.
            clickJob = owner?.lifecycleScope?.launch {
                // Short pause before notifying the listener.
                delay(200L)

                filterClickListener?.invoke(filter)
            }
        }
    }

    //region Public Members

    fun setOnFilterClickListener(onFilterClick: (ChipFilter) -> Unit) {
        // The field is read only when the delay ends, so a click still pending uses the newest
        // listener.
        filterClickListener = onFilterClick
    }

    //endregion
}
