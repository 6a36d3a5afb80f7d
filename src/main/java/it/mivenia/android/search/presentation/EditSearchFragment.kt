/*
 * Runs the screen for editing one saved search: onCreate reads the search, delete mode, entry
 * point and result count from the arguments and builds an EditSearchPresenter with this fragment
 * as its view, so that must happen before any view or launcher callback touches the presenter.
 * onViewCreated wires the toolbar, the filter, locality, alert and active-search cards and the
 * save button, then calls presenter.start(), which answers through the view methods below. Saving
 * compares the card switches and the name with the stored search and either finishes the activity
 * or starts a save task. Removal runs a delete task or a move-to-recent save, depending on the
 * delete mode. The outcome goes back to the calling activity through setResult, with
 * "result_search_action" set to 1 for an edit and 0 for a removal.
 */
package it.mivenia.android.search.presentation

import activityresult.launchForActivityResult
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.button.MaterialButton
import com.google.gson.internal.c_2
import app.core2.DialogUtils
import app.dispatch.DispatchCallback
import app.search.async.SearchDeleteDialog as DeleteSearchDialog
import app.search.async.DeleteSearchMode
import app.search.async.EditSearchDeleteSubscriber
import app.search.async.EditSearchPresenter
import app.search.async.SearchListView as EditSearchView
import app.search.async.DeleteSearchTask as MoveToRecentSubscriber
import app.search.async.SaveSearchTask as SaveSearchSubscriber
import app.search.async.SearchActionListener as SearchSavedListListener
import filters.search.FiltersActivityResultContract
import filters.search.FiltersActivityResultInput
import it.mivenia.android.core.databinding.FragmentEditSearchBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.LocalitySelectContract
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.data.entity.Search
import java.text.SimpleDateFormat
import java.util.Locale
import app.locality.search.LocationActivityResultInput
import lu.lorbevan.android.R
import app.ui.ext.tintMenuIcons
import search.SearchCountForUserUseCase as DeleteSearchTask
import search.SearchFetchUseCase as SaveSearchTask
import app.search2.AlertFrequency
import app.search2.EmailNotifyPrefSavedSearchEvent
import app.search2.FavoritesPushNotifyPrefSavedSearchEvent
import app.search2.RemoveSearchEvent
import app.search2.SearchFilterAppliedEvent
import app.search2.SearchFilterKeptEvent
import app.search2.SearchFilterResetEvent
import app.search2.SearchInfo
import search.results.RowSearch
import app.promo.hideKeyboard
import app.promo.resolveColorInteractive
import app.promo.resolveColorOnSurfaceMediumContrast
import app.session.api.UserProviders
import search.wiring.createSearchManager
import search.wiring.createSearchRepository

class EditSearchFragment : Fragment(R.layout.fragment_edit_search), EditSearchView, SearchSavedListListener {
    val binding by c_2.f0(this, { FragmentEditSearchBinding.bind(it.requireView()) }, {})
    /**
     * Assigned only in onCreate, so the launcher callbacks and every view callback depend on
     * onCreate having run first.
     */
    lateinit var presenter: EditSearchPresenter

    /**
     * The login result is ignored; whatever the user did, the presenter checks the login state
     * again. The launch comes from showEmptyState when an unsigned user tries to save.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        presenter.checkLogin()
    }
    /**
     * The filters screen hands back a new search built from its filters: they go on the saved
     * search, which keeps its id and remote key. The search is refreshed on every return, whatever
     * the result.
     */
    private val searchLauncher = registerForActivityResult(FiltersActivityResultContract()) { result ->
        result?.search?.let {
            // Setting this flag makes saveSearch take the save path even when the name and every
            // switch still match the stored search.
            presenter.hasChanges = true
            presenter.search.filters = it.filters
            presenter.search.filters_hash_code = it.filters_hash_code
        }
        presenter.refresh()
    }
    /**
     * The picked locality is applied to the search (DispatchCallback's EditSearchFragment branch,
     * which every kind without a branch of its own, as 22, takes). The
     * search is refreshed on every return from locality selection, whatever the result.
     */
    private val localityLauncher = registerForActivityResult(LocalitySelectContract()) {
        DispatchCallback(this, 22).onResult(it)
        presenter.refresh()
    }

    /**
     * Assigned the AnalyticsManager singleton in onCreate and read through getAnalyticsManager by
     * the event-tracking callbacks.
     */
    private lateinit var analyticsManager: AnalyticsSink
    fun getAnalyticsManager(): AnalyticsSink = analyticsManager
    /**
     * The card is cast again on every access. Its body holds the push, email, immediate and daily
     * switches that saveSearch reads.
     */
    private val alertsCard: CardLayout<EditSearchAlertsCardBodySection, View>
        get() = binding.cardAlerts as CardLayout<EditSearchAlertsCardBodySection, View>

    /**
     * Passed into the analytics events and the login intent; stays null when the arguments carry
     * no entry point.
     */
    private var entryPoint: EntryPoint? = null
    /**
     * Bundle.getInt gives 0 when the key is missing, so this is never null after onCreate, only
     * possibly 0.
     */
    private var totalResults: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().also {
            // "search_item" and "delete_search_mode" are required arguments; the !! makes onCreate
            // throw if the caller leaves either out.
            val search = it.getParcelable<Search>("search_item")!!
            val searchDeleteMode = it.getSerializable("delete_search_mode")!! as DeleteSearchMode
            entryPoint = it.getParcelable("entry_point")
            totalResults = it.getInt("search_total_results")
            analyticsManager = AnalyticsManager

            // The view and the listener are kept on the presenter, and saveSearch and onDismiss
            // read them back from it (searchPresenter.view, searchPresenter.listener).
            this.presenter = EditSearchPresenter(
                repository = createSearchManager(requireContext()),
                view = this,
                listener = UserProviders.createUserManager(requireContext()),
                search = search,
                runtimeEnvironmentFactory = createSearchRepository(requireContext()),
                searchDeleteMode = searchDeleteMode,
            )
        }
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_search, menu)
    }

    override fun onPause() {
        super.onPause()
        // Stops the presenter observing while the screen is paused and closes the keyboard left
        // open by the name field.
        presenter.stopObserving()
        binding.textInputEditTextSearchName.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.tintMenuIcons(requireContext(), resolveColorInteractive(requireContext()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once here. It hides the filter section, the locality footer and the alerts section
        // for agent accounts.
        val isUserAgent: Boolean = presenter.listener.isAgent()

        with(binding.toolbar) {
            (activity as? AppCompatActivity)?.setSupportActionBar(this)
            setNavigationIcon(R.drawable.ic_cross)
            setNavigationIconTint(resolveColorOnSurfaceMediumContrast(requireContext()))
            // The cross icon leaves the screen through the presenter instead of saving.
            setNavigationOnClickListener { presenter.backClicked() }
            // The item is not inspected, so a click on any menu item starts removal.
            setOnMenuItemClickListener { presenter.removeClicked(); true }
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Set filter's section.
        with(binding.cardFilters as CardLayout<EditSearchFilterCardBodySection, MaterialButton>) {
            binding.cardFiltersSection.isVisible = !isUserAgent
            footer.apply {
                text = getString(R.string._modifica_filtri)
                transitionName = "filters"
                setOnClickListener {
                    presenter.filtersClicked()
                }
            }
        }

        with(binding.cardLocality as CardLayout<EditSearchLocalityCardBodySection, MaterialButton>) {
            this.setFooterVisible(!isUserAgent)
            this.footer.apply {
                text = getString(R.string._modifica_localita)
                setOnClickListener {
                    presenter.locationClicked()
                }
            }
        }

        with(alertsCard) {
            // Alerts
            binding.cardAlertsSection.isVisible = !isUserAgent
        }

        // The same setting decides, in saveSearch, whether the immediate/daily pair or the
        // push/email pair is compared with the stored search.
        if (AppProvider.appSettings().isNewAlertsEnabled) {
            alertsCard.body.setViewMode(1)
        } else {
            alertsCard.body.setViewMode(0)
        }

        // Active Search
        binding.activeSearchSection.isVisible =
            AppProvider.appSettings().isActiveSearchEnabled

        with(binding.buttonSaveSearch) {
            setOnClickListener {
                saveSearch()
            }
        }
        // The email and push switches only report analytics here; their values are read later, in
        // saveSearch.
        alertsCard.body.setOnSwitchEmailClickListener {
            analyticsManager.track(
                EmailNotifyPrefSavedSearchEvent,
            )
        }
        alertsCard.body.setOnSwitchPushClickListener {
            analyticsManager.track(
                FavoritesPushNotifyPrefSavedSearchEvent.PUSH_NOTIFY_PREF_SAVED_SEARCH,
            )
        }

        // Immediate and daily push are mutually exclusive. Turning one on unchecks the other, and
        // turning one off leaves the other as it is.
        alertsCard.body.setOnSwitchImmediateClickListener {
            if (it) {
                alertsCard.body.setDailyPushNotificationsChecked(false)
            }
        }

        alertsCard.body.setOnSwitchDailyClickListener {
            if (it) {
                alertsCard.body.setImmediatePushNotificationsChecked(false)
            }
        }

        // The info icon shows a plain dialog with a single OK button and no action behind it.
        binding.activeSearchContent.setOnInfoClickListener {
            val builder = DialogUtils.createDialogBuilder(requireContext()).apply {
                setTitleResId(R.string._ricevi_contatti)
                setMessageResId(R.string._attivando_l_opzione_le_agenzie_potranno_proporti_immobili_che_rispecchiano_i_criteri_della_tua_ricerca_compresi_gli_immobili_segreti_che_non_sono_pubblicati_sul_sito_e_sull_app)
                setPositiveButton(R.string._ok, null)
            }
            builder.showDialog()
        }

        // Started last, so that every listener is in place before the presenter pushes data into
        // the view.
        presenter.start()
    }

    // Saves the edited search only when something changed, otherwise closes the screen.
    fun saveSearch() {
        // The name is trimmed before the length check, so a name made only of spaces counts as
        // empty and shows the error at the end.
        val searchName = binding.textInputEditTextSearchName.text?.trim().toString()
        if (searchName.length > 0) {
            val searchPresenter = presenter
            // A switch that is not present counts as unchecked.
            val isPushChecked = alertsCard.body.pushSwitch?.isChecked ?: false
            val isEmailChecked = alertsCard.body.emailSwitch?.isChecked ?: false
            val isImmediatePushChecked = alertsCard.body.immediateSwitch?.isChecked ?: false
            val isDailyPushChecked = alertsCard.body.dailySwitch?.isChecked ?: false
            val isActiveSearchChecked =
                (binding.activeSearchContent as CardLayout<EditSearchActiveSearchCardBodySection, View>)
                    .body.switchView.isChecked
            val isLoggedIn = searchPresenter.listener.isLoggedIn()
            val searchView = searchPresenter.view
            // A logged-out user is sent to login through showEmptyState. loginLauncher then asks
            // the presenter to check again, and nothing is saved in this call.
            if (isLoggedIn) {
                val search = searchPresenter.search
                val isPro = AppProvider.appSettings().isNewAlertsEnabled
                // With new alerts on, stored immediate=true/daily=false and switches
                // immediate=true/daily=false give alertsChanged=false. The push and email switches
                // are ignored in that mode, and the reverse holds when it is off.
                val alertsChanged = !(
                    if (isPro) {
                        search.isImmediatePushEnabled == isImmediatePushChecked &&
                            search.isDailyPushEnabled == isDailyPushChecked
                    } else {
                        search.isPushEnabled == isPushChecked && search.isEmailEnabled == isEmailChecked
                    }
                    )
                // A difference in the active-search switch counts only when the feature is
                // enabled.
                val activeSearchChanged = AppProvider.appSettings().isActiveSearchEnabled &&
                    searchPresenter.search.isActiveSearchEnabled != isActiveSearchChecked
                // The screen closes without saving only when there is no filter change, no alert
                // change, no active-search change and the name is the same.
                if (!searchPresenter.hasChanges && !alertsChanged && !activeSearchChanged &&
                    searchPresenter.search.name == searchName
                ) {
                    searchView.close()
                } else {
                    // Computed again before the switch values are written onto the search below;
                    // after that write, the comparison would always be equal.
                    val activeSearchToggled = AppProvider.appSettings().isActiveSearchEnabled &&
                        searchPresenter.search.isActiveSearchEnabled != isActiveSearchChecked
                    // This is the presenter's own search object, so the writes below change it in
                    // place before the task receives it.
                    val editedSearch = searchPresenter.search
                    editedSearch.isEmailEnabled = isEmailChecked
                    editedSearch.isPushEnabled = isPushChecked
                    editedSearch.isImmediatePushEnabled = isImmediatePushChecked
                    editedSearch.isDailyPushEnabled = isDailyPushChecked
                    editedSearch.isActiveSearchEnabled = isActiveSearchChecked
                    val status = editedSearch.status
                    // A status of 2 gives save mode 1; any other status, null included, gives 4.
                    val saveMode = if (status == null || status != 2) 4 else 1
                    // Any save still in flight is disposed first, so only the newest task's
                    // subscriber reports back. onDismiss shares saveTask for its move-to-recent
                    // save.
                    searchPresenter.saveTask?.disposeRequest()
                    val task = SaveSearchTask(searchPresenter.repository, searchPresenter.search, searchName, saveMode)
                    task.execute(SaveSearchSubscriber(searchPresenter, activeSearchToggled))
                    searchPresenter.saveTask = task
                }
            } else {
                searchView.showEmptyState()
            }
        } else {
            binding.textInputLayoutSearchName.setError(R.string._errore_ricerca)
        }
    }

    override fun showSearchDetails(search: Search) {
        // The filters screen's answer is handled by searchLauncher.
        searchLauncher.launchForActivityResult(FiltersActivityResultInput(search), requireActivity())
    }

    override fun showLocationOnMap(location: Location) {
        localityLauncher.launchForActivityResult(LocationActivityResultInput(location), requireActivity())
    }

    /**
     * Sets the activity result with action 1, the search and the trimmed name from the field, but
     * does not finish the activity.
     */
    override fun setSearchEditor(search: Search) {
        requireActivity().apply {
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("result_search", search)
                    .putExtra(
                        "result_search_action",
                        1,
                    ).putExtra("search_title", binding.textInputEditTextSearchName.text.toString().trim()),
            )
        }
    }

    override fun setEditMode(isEditMode: Boolean) {
        (binding.activeSearchContent as CardLayout<EditSearchActiveSearchCardBodySection, View>)
            .body.setActiveSearchSwitchChecked(isEditMode)
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        alertsCard.body.setDailyPushNotificationsChecked(enabled)
    }

    override fun setRefreshing(refreshing: Boolean) {
        alertsCard.body.setEmailNotificationsChecked(refreshing)
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        alertsCard.body.setImmediatePushNotificationsChecked(enabled)
    }

    override fun setMapVisible(visible: Boolean) {
        alertsCard.body.setPushNotificationsChecked(visible)
    }

    /**
     * Returns the removed search's id with action 0 and finishes the activity.
     */
    override fun showRemovedSearch(searchId: Long) {
        requireActivity().apply {
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra(
                        "result_search_id",
                        searchId,
                    ).putExtra("result_search_action", 0),
            )
            finish()
        }
    }

    override fun close() {
        requireActivity().finish()
    }

    /**
     * The applied event is tracked on every call. When fromFilters is true, a reset event is added
     * if changed is true, and a kept event otherwise.
     */
    override fun showFilters(
        totalFilters: SearchInfo,
        alertFrequency: AlertFrequency,
        changed: Boolean,
        fromFilters: Boolean,
    ) {
        getAnalyticsManager().track(
            SearchFilterAppliedEvent(
                totalFilters,
                totalResults,
                alertFrequency,
                entryPoint,
            ),
        )
        if (fromFilters) {
            if (changed) {
                getAnalyticsManager().track(
                    SearchFilterResetEvent(
                        totalFilters,
                        totalResults,
                        alertFrequency,
                        entryPoint,
                    ),
                )
            } else {
                getAnalyticsManager().track(
                    SearchFilterKeptEvent(
                        totalFilters,
                        totalResults,
                        alertFrequency,
                        entryPoint,
                    ),
                )
            }
        }
    }

    /**
     * Fires before any task starts in onDismiss, whatever the delete mode.
     */
    override fun onSearchSaved() {
        getAnalyticsManager().track(
            RemoveSearchEvent,
        )
    }

    /**
     * Cancelling the dialog does nothing, so the search stays as it is.
     */
    override fun onDismissCancelled() {
    }

    /**
     * In DELETE mode, the search id goes to DeleteSearchTask. In STARRED_TO_RECENT mode with a
     * logged-in user, SaveSearchTask runs with an empty name and mode 2. In any other case only
     * the analytics event is tracked.
     */
    override fun onDismiss() {
        val searchPresenter = presenter
        searchPresenter.view.onSearchSaved()
        val repository = searchPresenter.repository
        val deleteMode = searchPresenter.searchDeleteMode
        if (deleteMode == DeleteSearchMode.DELETE) {
            // A pending delete is disposed before it is replaced, the same way saveTask is handled
            // in saveSearch.
            searchPresenter.deleteTask?.disposeRequest()
            val task = DeleteSearchTask(repository, searchPresenter.search.id)
            task.execute(EditSearchDeleteSubscriber(searchPresenter))
            searchPresenter.deleteTask = task
        } else if (deleteMode == DeleteSearchMode.STARRED_TO_RECENT && searchPresenter.listener.isLoggedIn()) {
            searchPresenter.saveTask?.disposeRequest()
            val task = SaveSearchTask(repository, searchPresenter.search, "", 2)
            task.execute(MoveToRecentSubscriber(searchPresenter))
            searchPresenter.saveTask = task
        }
    }

    override fun showSearchSummary(viewModel: RowSearch) {
        (binding.cardLocality as CardLayout<EditSearchLocalityCardBodySection, MaterialButton>)
            .body.bindLocality(viewModel)
        // Each call with a location adds a new map fragment to search_detail_map; add does not
        // replace a fragment already there.
        viewModel.location?.let {
            AppProvider.getMapProvider().createMapImageFragment(it).also { fragment ->
                this@EditSearchFragment.childFragmentManager.commit {
                    add(R.id.search_detail_map, fragment, null)
                }
            }
        }
    }

    override fun showLocation(location: Location) {
        // Shows the locality section again, after hideLocation, and adds a map for the given
        // location.
        binding.cardLocalitySection.isVisible = true

        AppProvider.getMapProvider().createMapImageFragment(location).also { fragment ->
            this@EditSearchFragment.childFragmentManager.commit { add(R.id.search_detail_map, fragment, null) }
        }
    }

    override fun hideLocation() {
        binding.cardLocalitySection.isVisible = false
    }

    override fun showSearchResults(viewModel: RowSearch) {
        (binding.cardFilters as CardLayout<EditSearchFilterCardBodySection, MaterialButton>)
            .body.bindFilters(viewModel)
    }

    override fun showSearchCard(viewModel: RowSearch) {
        (binding.cardFilters as CardLayout<EditSearchFilterCardBodySection, MaterialButton>)
            .body.bindFilters(viewModel)
        (binding.cardLocality as CardLayout<EditSearchLocalityCardBodySection, MaterialButton>)
            .body.bindLocality(viewModel)
        // The saved date is shown only when the search has a creation timestamp. It is formatted
        // as day/month/year in the device locale.
        viewModel.search?.creation_timestamp?.let {
            val stringDate = getString(
                R.string._ricerca_salvata_il_s,
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault(),
                ).format(it),
            )
            binding.textSavedSearchDate.text = stringDate
        }
    }

    override fun showMessage(message: String?) {
        binding.run {
            // A 5-character name puts the cursor at position 5, after the text; a null message
            // gives an empty field with the cursor at 0.
            textInputEditTextSearchName.setText(message ?: "")
            textInputEditTextSearchName.setSelection(message?.length ?: 0)
            // The end icon clears the name through the presenter, not directly on the field.
            textInputLayoutSearchName.setEndIconOnClickListener {
                presenter.clearClicked()
            }
        }
    }

    override fun showEmptyState() {
        // Opens login with login type 0 and this screen's entry point; the return is handled by
        // loginLauncher.
        loginLauncher.launchForActivityResult(
            LoginActivity.Launcher.createIntent(
                requireContext(),
                loginType = 0,
                entryPoint = entryPoint,
            ),
            requireActivity(),
        )
    }

    override fun showLoading() {
        // Shows the delete dialog in the child fragment manager under the tag "delete_dialog".
        DeleteSearchDialog().show(childFragmentManager, "delete_dialog")
    }

    override fun hideLoading() {
        alertsCard.body.setPushNotificationsVisible(false)
    }

    override fun showNoResults() {
        alertsCard.body.setPushNotificationsVisible(true)
    }

    companion object
}
