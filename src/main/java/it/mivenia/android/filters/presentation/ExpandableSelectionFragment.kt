package it.mivenia.android.filters.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.filters.Child
import app.filters.Group
import app.filters.GroupListAdapter
import app.ui.binding.AccordionListBinding
import com.google.gson.internal.c_2
import lu.lorbevan.android.R

/**
 * Groups with their options, read from the accordion row's map under [ARGS_DATA] ("count",
 * "id<i>", "name<i>", "key<i>", "value<i>", "data_count_<i>", "data_id_<i>_<j>",
 * "data_name_<i>_<j>"; "value" is the selected group). One group's options are picked at a time
 * ([MultiSelectController]); leaving the screen hands the selection to [applyListener] as "key",
 * "count" of "key<i>"/"value<i>" pairs as FiltersState applies them: "group_key" with "value0"
 * (the group) and the group's key with "value1" (its comma-joined options).
 */
class ExpandableSelectionFragment : Fragment(R.layout.fragment_expandable_selection) {

    fun interface OnApplyListener {
        fun onApply(selected: Map<String, String>)
    }

    val binding by c_2.f0(
        this,
        { fragment: Fragment -> AccordionListBinding.bind(fragment.requireView()) },
        {},
    )

    var applyListener: OnApplyListener? = null
    lateinit var groupListAdapter: GroupListAdapter
    private lateinit var controller: MultiSelectController
    private lateinit var data: Map<String, String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data = requireArguments().getSerializable(ARGS_DATA) as Map<String, String>
        data["title"]?.let { requireActivity().title = it }
        val selectedGroupId = data["value"]
        val groups = (0 until (data["count"]?.toInt() ?: 0)).map { i ->
            val id = data["id$i"].orEmpty()
            val chosen = data["value$i"].orEmpty().split(',')
            val children = (0 until (data["data_count_$i"]?.toInt() ?: 0)).map { j ->
                val childId = data["data_id_${i}_$j"].orEmpty()
                Child(childId, data["data_name_${i}_$j"].orEmpty(), id, id == selectedGroupId && childId in chosen)
            }
            Group(id, data["key$i"].orEmpty(), data["name$i"].orEmpty(), children, id == selectedGroupId)
        }
        controller = MultiSelectController(groups, { binding.list.scrollToPosition(it) }, {})
        groupListAdapter = GroupListAdapter(controller, null)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = groupListAdapter
        groupListAdapter.setGroups(groups)
        controller.reload()

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The host sets the result and goes back again, which then leaves the screen.
                isEnabled = false
                applyListener?.onApply(selection()) ?: requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun selection(): Map<String, String> {
        val group = controller.getGroups().firstOrNull() ?: return emptyMap()
        return mapOf(
            "key" to data["key"].orEmpty(),
            "count" to if (group.key.isEmpty()) "1" else "2",
            "key0" to data["group_key"].orEmpty(),
            "value0" to group.id,
            "key1" to group.key,
            "value1" to controller.getSelectedOptions().joinToString(",") { it.id },
        )
    }

    companion object {
        const val ARGS_DATA = "expandable_multi_select_data"
    }
}
