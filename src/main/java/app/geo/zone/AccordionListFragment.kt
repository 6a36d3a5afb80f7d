/*
 * Fragment that shows expandable zone groups in a RecyclerView, driven by a ZoneListPresenter that
 * it builds in onViewCreated from fragment arguments and ServiceFactory objects. The presenter
 * calls back through the AccordionView methods to fill the adapter and the selection controller,
 * update the select-all header and scroll the list. onAttach must run first so that the locality
 * listener is known when the presenter is built. The parent fragment is preferred over the
 * activity as that listener. In onDestroyView the presenter stops observing.
 */
package app.geo.zone

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core2.DialogUtils
import app.filters.Group as Group2
import app.filters.GroupListAdapter
import app.filters.HeaderItem
import app.locality.selection2.LocalityListener
import app.providers.ServiceFactory
import app.search.locality.GetSuggestionUseCase
import feedback2.DialogClickListener
import it.mivenia.android.core.databinding.FragmentAccordionListBinding
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import lu.lorbevan.android.R

class AccordionListFragment : Fragment(R.layout.fragment_accordion_list), AccordionView {

    /**
     * Assigned in onViewCreated; any call that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: AccordionPresenter
    private lateinit var zoneSelectionStrategy: GroupSelectionController
    private lateinit var groupListAdapter: GroupListAdapter
    var pendingFlag: Boolean? = null

    // Binds the fragment's view on access; nothing to release when the view is destroyed
    val binding by com.google.gson.internal.c_2.f0(
        this,
        { fragment: Fragment -> FragmentAccordionListBinding.bind(fragment.requireView()) },
        { }
    )

    /**
     * Shows a fixed, non-cancelable error message; the throwable itself is not displayed.
     */
    override fun showError(t: Throwable) {
        DialogUtils.createDialogBuilder(requireContext())
            .setMessageResId(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
            .setTitleResId(R.string._attenzione)
            .setCancelable(false)
            .setNegativeButton(android.R.string.ok, DialogClickListener(this, 1)).showDialog()
    }

    /**
     * The adapter and the selection controller receive the same list, so both work on the groups
     * that are on screen.
     */
    override fun showGroups(groupList: List<Group2>) {
        groupListAdapter.setGroups(groupList)
        zoneSelectionStrategy.groups = groupList
    }

    override fun notifyGroupsChanged() {
        // Position 0 is the header row, so groups occupy positions from 1 on; with 3 groups, rows
        // 1 to 3 are rebound.
        groupListAdapter.notifyItemRangeChanged(1, presenter.getGroups().size)
    }

    override fun refresh() = presenter.refresh()

    /**
     * Progress is not shown by this fragment, so both progress callbacks do nothing.
     */
    override fun showProgress() {}

    override fun hideProgress() {}

    /**
     * The header at adapter position 0 carries the select-all state, so only that row is rebound.
     */
    override fun setSelectAllEnabled(isChecked: Boolean) {
        groupListAdapter.headerChecked = isChecked
        groupListAdapter.notifyItemChanged(0)
    }

    private var zoneChangedListener: LocalityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first; the activity is used only when the parent is not a
        // LocalityListener.
        if (parentFragment is LocalityListener) {
            zoneChangedListener = parentFragment as LocalityListener
        } else if (context is LocalityListener) {
            zoneChangedListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the presenter's updates once the binding's view no longer exists.
        presenter.stopObserving()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments are missing, this is treated as a new search, and the edit and input
        // flags below default to false.
        val isNewSearch = arguments?.getBoolean("is_new_search_args", true) ?: true
        // Location is mandatory: a missing argument throws NullPointerException here.
        val location = arguments?.getParcelable<Location>("location_args")!!
        val citySuggestion = arguments?.getParcelable<LocalitySearchSuggestion>("city_suggestion")

        val fromEdit: Boolean = (arguments?.getBoolean("is_from_edit_search", false) ?: false)
        val fromInput: Boolean = (arguments?.getBoolean("is_from_search_input", false) ?: false)

        // The presenter receives the application context rather than the activity's.
        val context: Context = requireContext().applicationContext

        // The map controller is configured with the flags that tell where the search came from.
        val factory = ServiceFactory.createMapController(
            requireContext(),
            isNewSearch,
            isFromEditSearch = fromEdit,
            isFromSearchInput = fromInput
        )

        val zoneMicrozone = ServiceFactory.provideZoneFilter(requireContext())
        val adListingsStore = ServiceFactory.provideAdListingsStore(requireContext().applicationContext)
        val getSuggestionUseCase = GetSuggestionUseCase(adListingsStore, location)
        val zoneListPresenter = ZoneListPresenter(
            this,
            context,
            zoneChangedListener,
            location,
            citySuggestion,
            factory,
            zoneMicrozone,
            getSuggestionUseCase
        )

        presenter = zoneListPresenter

        // The select-all option stays off unless the arguments enable it.
        val isSelectAllEnabled = arguments?.getBoolean("allow_all_groups_selection_args", false) ?: false

        // Scroll requests go to a no-op listener. Group and zone taps go to the presenter, and the
        // last callback hides loading and returns the list to the top.
        zoneSelectionStrategy = GroupSelectionController(
            EmptyFilterListener(),
            isSelectAllEnabled,
            { group -> zoneListPresenter.onGroupSelected(group) },
            { childGroup -> zoneListPresenter.onZoneSelected(childGroup) },
            {
                zoneListPresenter.hideLoading()
                scrollToPosition(0)
            }
        )

        // Header row shown at adapter position 0; tapping it only hides loading.
        val headerItem = HeaderItem(
            getString(R.string._tutto_il_comune),
            {
                zoneListPresenter.hideLoading()
            }
        )

        groupListAdapter = GroupListAdapter(
            zoneSelectionStrategy,
            headerItem
        )

        // Change animations are turned off so that notifyItemChanged rebinds rows in place; the
        // cast holds for RecyclerView's default DefaultItemAnimator.
        binding.list.apply {
            setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(requireContext())
            setLayoutManager(layoutManager)

            adapter = groupListAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Called last because the presenter may call showGroups, which needs the adapter and the
        // controller set up above.
        presenter.start()
    }

    override fun scrollToPosition(position: Int) {
        binding.list.scrollToPosition(position)
    }

    companion object
}
