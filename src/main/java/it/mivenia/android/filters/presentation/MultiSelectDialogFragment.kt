/*
 * Shows a full-screen list of checkbox options, read from a flat string map passed in the
 * arguments, and collects the chosen option ids. Options are stored under indexed keys
 * ("data_id_0_N", "data_name_0_N"), with their count under "data_count_0". An entry whose id is
 * "0" becomes a separate "any value" checkbox that excludes all other options. selectedValues
 * holds the whole selection: onCreate restores it, both checkbox listeners and clearSelection edit
 * it, and it is saved back into the arguments bundle. The parent fragment or the host must
 * implement OnConfirmClickListener, which onAttach resolves before onCreate checks it.
 */
package it.mivenia.android.filters.presentation

import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import app.ui.rows.CheckboxRow
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logging.Log
import app.ui.ext.FragmentDimensionLambda
import app.ui.ext.ToolbarElevationScrollListener
import app.ui.theme.resolveColorOnSurfaceMediumContrast
import com.google.gson.internal.c_2
import app.ui.binding.MultiSelectDialogBinding
import app.auth.ViewClickHandler
import lu.lorbevan.android.R

/** One option of the dialog: its shown name and its id. */
data class MultiSelectCheckboxItem(val name: String?, val id: String?)

class MultiSelectDialogFragment : Fragment(R.layout.multi_select_dialog) {

    /**
     * Implemented by the parent fragment, or by the host activity when there is no parent;
     * onAttach requires one of them.
     */
    interface OnConfirmClickListener {
        fun onConfirm(values: Map<String, String>)
    }

    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> MultiSelectDialogBinding.bind(fragment.requireView()) },
        {},
    )
    private val toolbarElevation by lazy(FragmentDimensionLambda(this))

    /**
     * Set in onCreate from the arguments, so reading it earlier throws because it is lateinit.
     */
    lateinit var dataMap: HashMap<String, String>
    var confirmListener: OnConfirmClickListener? = null

    internal var selectedId: String? = null
    /**
     * Ordered set of chosen ids: insertion order is kept and duplicates are dropped.
     */
    val selectedValues = LinkedHashSet<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity, and a failing cast is logged and rethrown as
        // a RuntimeException, so attaching to a host without the listener crashes.
        confirmListener = try {
            if (parentFragment != null) {
                parentFragment as OnConfirmClickListener
            } else {
                context as OnConfirmClickListener
            }
        } catch (e: ClassCastException) {
            Log.e("MultiSelectDialogFragment", e)
            throw RuntimeException(
                "You didn't implement the click listener properly: are you using the correct FragmentManager? ${e.message}",
                e
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments ?: throw IllegalArgumentException("You must use newInstance in order to instantiate this fragment")
        // Fails fast when the arguments or the data map are missing.
        if (args.getSerializable(PARAM_DATA_MAP) == null) {
            throw IllegalArgumentException("Did you provide some data for this dialog in newInstance?")
        }
        require(confirmListener != null) { "Did you provide OnConfirmClickListener?" }

        val bundle = requireArguments()
        dataMap = bundle.getSerializable(PARAM_DATA_MAP) as HashMap<String, String>
        // Ids saved by onSaveInstanceState take precedence over the initial ones in the data map,
        // so a recreated fragment keeps the user's edits.
        val savedIds = bundle.getStringArrayList(STATE_SELECTED_IDS)
        if (savedIds != null) {
            selectedValues.addAll(savedIds)
        } else {
            // The initial ids come comma-joined under the "value0" key, so "4,7" adds "4" and "7",
            // while an empty or missing value adds nothing.
            dataMap[PARAM_SELECTED_IDS].orEmpty().takeIf { it.isNotEmpty() }?.let { ids ->
                selectedValues.addAll(ids.split(SEPARATOR))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The ids are written into the arguments rather than outState, because that is where
        // onCreate looks for them on recreation.
        arguments?.putStringArrayList(STATE_SELECTED_IDS, ArrayList(selectedValues))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The click hub's branch confirms the sorted ids with the filter's key and type, which
        // the filters screen applies them by.
        binding.buttonConfirm.setOnClickListener(ViewClickHandler(this, 16))

        // The entry whose id is "0" stands for "any value"
        val anyField = dataMap.entries.firstOrNull {
            val key = it.key
            val value = it.value
            // For example, key "data_id_0_3" with value "0" gives anyField 3, so selectedId
            // becomes "0" and the option with that id is left out of the grid below.
            key.startsWith("data_id_0_") && value == "0"
        }?.key?.parseKeyToId()

        binding.multiSelectRowContainerLayout.multiSelectAllGroup.isVisible = anyField != null
        if (anyField != null) {
            selectedId = getDataId(anyField)
            binding.multiSelectRowContainerLayout.anyValueCheckbox.apply {
                text = getDataName(anyField)
                isChecked = selectedId in selectedValues
                // Checking replaces the whole selection with the "any" id. Unchecking (as picking
                // an option does) removes that id.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedValues.clear()

                        selectedId?.let { selectedValues.add(it) }
                        clearSelection()
                    } else {
                        selectedValues.remove(selectedId)
                    }
                }
            }
        }
        // A missing count yields no options.
        val elementCount = dataMap["data_count_0"]?.toInt() ?: 0
        val items = (0 until elementCount)
            .asSequence()
            .map { index -> index to getDataId(index) }
            .filter { (_, id) -> id != selectedId }
            .map { (index, id) ->
                MultiSelectCheckboxItem(
                    name = getDataName(index),
                    id = id
                )
            }
            .toList()

        binding.multiSelectRowContainerLayout.checkboxGroup.apply {
            gridView = true
            columnCount = resources.getInteger(R.integer.filter_checkboxes_column_count)
            setTitle(null as String?)
            // Each row takes its index in items as its position, which the listener below uses to
            // map a row back to its id.
            checkboxList = items.mapIndexed { index, item -> CheckboxRow(index, item.name, item.id in selectedValues, emptyMap()) }
            onCheckboxChangedListener = FilterCheckboxGroupLayout.OnCheckboxChangedListener { checkbox, isChecked ->
                checkbox?.let {
                    val item = items.mapIndexed { index, item ->
                        index to item
                    }.find {
                        // A row matches the item it was made from, at the same position.
                        it.first == checkbox.position
                    }
                    if (item != null) {
                        if (isChecked) {
                            selectedValues.add(item.second.id.orEmpty())
                        } else {
                            selectedValues.remove(item.second.id.orEmpty())
                        }
                    }
                }
                // Any option change unchecks "any value", whose listener then drops the "any" id
                // from selectedValues.
                binding.multiSelectRowContainerLayout.anyValueCheckbox.isChecked = false
            }
            // While "any value" stays checked, each relayout of the grid unchecks its rows again.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                if (binding.multiSelectRowContainerLayout.anyValueCheckbox.isChecked) {
                    clearSelection()
                }
            }
        }
        setupToolbar()
    }


    internal fun getDataId(id: Int): String? {
        // Returns null when the index has no entry, and getDataName does the same.
        return dataMap["data_id_0_${id}"]
    }

    internal fun getDataName(id: Int): String? {
        return dataMap["data_name_0_$id"]
    }

    /**
     * For example, "data_id_0_12" gives 12.
     */
    private fun String.parseKeyToId(): Int = this.substringAfter("data_id_0_").toInt()

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        val toolbar = binding.toolbar
        toolbar.title = dataMap["title"]
        activity.setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_cross)
        toolbar.setNavigationIconTint(activity.resolveColorOnSurfaceMediumContrast())
        toolbar.setNavigationOnClickListener {
            // Closes the dialog by popping the back-stack entry named after this class, together
            // with every entry above it.
            parentFragmentManager.popBackStack(MultiSelectDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val scrollView = binding.multiSelectRowContainerLayout.scrollView
        val elevation = toolbarElevation
        // The toolbar's elevation follows the scroll position of the option list.
        scrollView.setOnScrollChangeListener(
            ToolbarElevationScrollListener(toolbar, elevation)
        )
    }

    // Unchecks every option and leaves only the "any value" entry selected
    internal fun clearSelection() {
        // Does nothing when there is no "any value" entry, because the group is then hidden.
        if (binding.multiSelectRowContainerLayout.multiSelectAllGroup.isVisible) {
            // Unchecks every row that implements Checkable and skips any other children.
            binding.multiSelectRowContainerLayout.checkboxGroup.containerView.children.forEach {
                (it as? Checkable)?.isChecked = false
            }
            selectedValues.clear()
            selectedId?.let {
                selectedValues.add(it)
                binding.multiSelectRowContainerLayout.anyValueCheckbox.isChecked = true
            }
        }
    }

    companion object {

        /**
         * The data-map key is a key into the arguments bundle, and PARAM_SELECTED_IDS is a key
         * inside that map.
         */
        private const val PARAM_DATA_MAP = "multi_select_data"
        private const val PARAM_SELECTED_IDS = "value0"
        private const val STATE_SELECTED_IDS = "multi_select_previous_data"
        private const val SEPARATOR = ","

    }
}
