/*
 * Shows a bottom sheet where a search is named and saved, with alert switches, an optional map
 * preview and a summary of its filters. onCreate reads the Search and analytics extras from the
 * arguments and builds a SaveSearchPresenter with this fragment as its view, and the presenter
 * then drives the UI through the SearchesView overrides, which mostly flip visibility or switch
 * states. onViewCreated starts the presenter, wires the name field, save button and alert
 * switches, then tracks an OpenSaveDialogEvent, and onDestroyView stops the presenter.
 * showSearchDetail hands a Search back to the parent as a fragment result, while navigateBack
 * opens login and an OK result replays onSaveSearch.
 */
package app.search.async

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.search2.AlertFrequency
import app.search2.FavoritesEmailNotifyPrefSavedSearchEvent
import app.search2.FavoritesPushNotifyPrefSavedSearchAltEvent
import app.search2.OpenSaveDialogEvent
import app.search2.SearchInfo
import app.search2.SaveDialogTrigger as ShowSaveDialogTrigger
import app.ui.binding.BottomSheetHeaderBinding
import it.mivenia.android.core.databinding.FragmentSaveSearchBinding
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.EditSearchActiveSearchCardBodySection
import it.mivenia.android.search.presentation.EditSearchAlertsCardBodySection
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import app.core2.DialogUtils
import activityresult.launchForActivityResult
import lu.lorbevan.android.R
import app.filters.FiltersModule
import app.session.api.UserProviders
import search.results.RowSearch
import search.results.buildSummaryParts
import search.results.mapVisibleProperties
import search.wiring.createFiltersFactory
import search.wiring.createSearchManager
import search.wiring.createSearchRepository
import android.app.Activity

/**
 * The SearchesView overrides below act by what their bodies do, not by their names, so each one's
 * effect on the layout is stated beside it.
 */
class SaveSearchFragment : BottomSheetDialogFragment(), SearchesView {

    /**
     * Assigned in onCreate, so it must not be touched before that callback has run.
     */
    lateinit var presenter: SaveSearchPresenter

    private lateinit var analyticsManager: AnalyticsManager

    private lateinit var showSaveDialogTrigger: ShowSaveDialogTrigger

    /**
     * Read from the arguments and passed both to the presenter and to the login intent.
     */
    private var entryPoint: EntryPoint? = null

    /**
     * Null when the arguments carry no count; onViewCreated then treats it as 0 when choosing the
     * default alert frequency.
     */
    private var totalResults: Int? = null

    private var analyticsArgs: Map<String, Any>? = null

    /**
     * Built in onViewCreated and swapped in as the sheet background each time the sheet reaches
     * the expanded state.
     */
    private var shapeDrawable: MaterialShapeDrawable? = null

    /**
     * Bound from requireView(), so it can only be read once onCreateView has returned the inflated
     * layout.
     */
    val binding: FragmentSaveSearchBinding by com.google.gson.internal.c_2.f0(
        this,
        { fragment: Fragment -> FragmentSaveSearchBinding.bind(fragment.requireView()) },
        { _: ViewBinding -> }
    )

    /**
     * Bound from the same root view as binding, so the header's close icon is looked up inside
     * fragment_save_search.
     */
    private val bottomSheetHeaderBinding: BottomSheetHeaderBinding by com.google.gson.internal.c_2.f0(
        this,
        { fragment: Fragment -> BottomSheetHeaderBinding.bind(fragment.requireView()) },
        { _: ViewBinding -> }
    )

    /**
     * Recomputed with an unchecked cast on every read; it fails if notificationContent is not a
     * CardLayout with this body type.
     */
    val alertsSection: EditSearchAlertsCardBodySection
        get() = (binding.notificationContent as CardLayout<EditSearchAlertsCardBodySection, View>).body

    override fun showError(error: Throwable) {
    }

    override fun navigateBack() {
        // Starts login for a result; loginLauncher retries the save once the activity returns
        // RESULT_OK.
        loginLauncher.launchForActivityResult(
            LoginActivity.Launcher.createIntent(requireActivity(), 0, entryPoint),
            requireActivity()
        )
    }

    override fun showEmptyState(alertsEnabled: Boolean) {
        // Sets the email alert switch from the presenter's value.
        alertsSection.setEmailNotificationsChecked(alertsEnabled)
    }

    override fun showSearchDetail(search: Search) {
        // Sends the Search to whichever listener is registered for this fixed request key; the
        // sheet is closed straight after, so nothing else runs here.
        setFragmentResult(
            "1230",
            bundleOf(EXTRA_SEARCH_ARGS to search)
        )
        dismiss()
    }

    override fun openMap() {
        // Hides the active-search card section; showConfirmDialog shows it again.
        binding.activeSearchSection.isVisible = false
    }

    override fun showConfirmDialog() {
        binding.activeSearchSection.isVisible = true
    }

    override fun showLocation(location: Location) {
        // The map slot is made visible before the child fragment fills it, so the container is on
        // screen as the image loads.
        binding.mapContainer.root.isVisible = true
        AppProvider.getMapProvider().also {
            val mapFragment = it.createMapImageFragment(location)
            // replace rather than add, so a second call swaps the existing map image instead of
            // stacking another one.
            childFragmentManager.commit { replace(R.id.search_detail_map, mapFragment) }
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showFilterOptions(searchRow: RowSearch) {
        val context = requireContext()
        // Builds the filter chips; an empty result hides the whole flow layout rather than showing
        // an empty row.
        val rows = searchRow.buildSummaryParts(context = context)
        if (rows.isNotEmpty()) {
            // Every visible property becomes a "title: value" string, e.g. a title Price with
            // value 100 gives "Price: 100", used as the overflow items.
            val visibleProperties = searchRow.mapVisibleProperties<String> {
                "${it.title}: ${it.value}"
            }
            binding.flowLayout.apply {
                isVisible = true
                setItems(items = rows, overflowItems = visibleProperties)
            }
        } else {
            binding.flowLayout.apply {
                isVisible = false
            }
        }
    }

    override fun showError(searchName: String) {
        // Writes the given name into the search name field; the text watcher set in onViewCreated
        // then copies it into presenter.title.
        binding.textInputEditTextSearchName.setText(searchName)
    }

    override fun hideLoading() {
        alertsSection.run {
            // Shows the push alert controls; showNewSearchForm hides them again.
            setPushNotificationsVisible(true)
        }
    }

    override fun setSaveEnabled(alertsEnabled: Boolean) {
        alertsSection.run {
            // setSaveEnabled, setRefreshing and setDeleteEnabled each set one push switch (daily,
            // immediate, plain push) from the flag.
            setDailyPushNotificationsChecked(alertsEnabled)
        }
    }

    override fun setRefreshing(alertsEnabled: Boolean) {
        alertsSection.run {
            setImmediatePushNotificationsChecked(alertsEnabled)
        }
    }

    override fun showNewSearchForm() {
        alertsSection.run {
            setPushNotificationsVisible(false)
        }
    }

    override fun showSavedSearches() {
        // Hides the whole notification card; resetFilters brings it back.
        binding.notificationCard.isVisible = false
    }

    override fun resetFilters() {
        binding.notificationCard.isVisible = true
    }

    override fun showLoading() {
        // Hides the email alert controls; dismissDialog shows them again.
        alertsSection.run {
            setEmailNotificationsVisible(false)
        }
    }

    override fun dismissDialog() {
        alertsSection.run {
            setEmailNotificationsVisible(true)
        }
    }

    override fun showRetry() {
        (binding.activeSearchContent as CardLayout<EditSearchActiveSearchCardBodySection, View>).body
            .setActiveSearchSwitchChecked(
                true
            )
    }

    override fun setDeleteEnabled(alertsEnabled: Boolean) {
        alertsSection.run {
            setPushNotificationsChecked(alertsEnabled)
        }
    }

    override fun hideMap() {
        binding.mapContainer.root.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireArguments().run {
            // The Search extra is required: a missing value throws here, before a presenter
            // exists.
            val search = getParcelable<Search>(EXTRA_SEARCH_ARGS)!!
            analyticsArgs = getSerializable("extra_search_analytics_args") as? Map<String, Any>
            // On API 34 and later the typed getSerializable is used, on older releases the untyped
            // one with a safe cast, so a missing or wrongly typed count becomes null either way.
            totalResults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                getSerializable(EXTRA_TOTAL_RESULTS, Integer::class.java)?.toInt() else getSerializable(EXTRA_TOTAL_RESULTS) as? Int

            entryPoint = getParcelable<EntryPoint>("entry_point")

            // Unlike the other extras this cast is not safe, so a missing or null trigger throws.
            showSaveDialogTrigger =
                getSerializable(EXTRA_SHOW_SAVE_DIALOG_TRIGGER) as ShowSaveDialogTrigger

            analyticsManager = AnalyticsManager

            val context = requireContext()
            // The fragment passes itself as the view, so presenter callbacks land in the overrides
            // above.
            presenter = SaveSearchPresenter(
                search = search,
                event = analyticsArgs,
                results = totalResults,
                appSettings = AppProvider.appSettings(),
                repository = createSearchManager(context),
                searchCallbacks = createFiltersFactory(context),
                view = this@SaveSearchFragment,
                userManager = UserProviders.createUserManager(context),
                searchRuntimeEnvironmentFactory = createSearchRepository(context),
                filterStateFactory = FiltersModule.getFactory(context, null),
                activeSearchIgnoredFilterIds = emptySet(),
                appFlagsProvider = AppProvider.reminderPolicyDependency(),
                analyticsSink = analyticsManager,
                entryPoint = entryPoint,
                saveDialogTrigger = showSaveDialogTrigger
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager attaches the view to the dialog.
        return inflater.inflate(R.layout.fragment_save_search, container, false)
    }

    override fun onDestroyView() {
        (dialog as BottomSheetDialog).behavior.removeBottomSheetCallback(bottomSheetCallback)
        // Stops the presenter before the view goes away.
        presenter.stopObserving()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank shape from the bottom-sheet overlay style; bottomSheetCallback copies the
        // colours, stroke and elevation onto it before using it.
        shapeDrawable =
            MaterialShapeDrawable(
                ShapeAppearanceModel.builder(requireContext(), 0, R.style.ShapeAppearanceOverlay_App_MaterialComponents_BottomSheet)
                    .build()
            )

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(bottomSheetCallback)

        // Called before the listeners below are set, so text the presenter writes to the name
        // field during start() does not pass through the watcher.
        presenter.start()

        binding.textInputLayoutSearchName.setEndIconOnClickListener {
            binding.textInputEditTextSearchName.text = null
        }

        binding.textInputEditTextSearchName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit overwrites presenter.title with the whole current text, so it always
                // holds the latest field value.
                presenter.title = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The save button uses ClickRouter with this fragment and 0.
        binding.buttonSaveSearch.setOnClickListener(ClickRouter(this, 0))

        bottomSheetHeaderBinding.closeIcon.setOnClickListener { dismiss() }

        alertsSection.run {
            // With new alerts on, one default push frequency is pre-checked: e.g. 40 results
            // against a threshold of 50 checks immediate, while 60 checks daily; a null count
            // counts as 0.
            if (AppProvider.appSettings().isNewAlertsEnabled) {
                setViewMode(1)
                val limitCount = AppProvider.remoteFlags.getImmediatePushThreshold(null)
                if ((totalResults ?: 0) < limitCount) {
                    setImmediatePushNotificationsChecked(true)
                } else {
                    setDailyPushNotificationsChecked(true)
                }
            } else {
                // Mode 0 leaves every switch at its default state.
                setViewMode(0)
            }
            setOnSwitchEmailClickListener {
                analyticsManager.track(FavoritesEmailNotifyPrefSavedSearchEvent.EMAIL_NOTIFY_PREF_SAVED_SEARCH)
            }
            setOnSwitchPushClickListener {
                analyticsManager.track(FavoritesPushNotifyPrefSavedSearchAltEvent.PUSH_NOTIFY_PREF_SAVED_SEARCH_ALT)
            }
            // Checking immediate clears daily and checking daily clears immediate, so the user
            // never ends with both on; unchecking leaves the other switch alone.
            setOnSwitchImmediateClickListener { checked ->
                if (checked) {
                    alertsSection.setDailyPushNotificationsChecked(false)
                }

            }
            setOnSwitchDailyClickListener { checked -> if (checked) alertsSection.setImmediatePushNotificationsChecked(false) }
        }

        binding.activeSearchContent.setOnInfoClickListener {
            // The info icon only opens an explanatory dialog with a single dismiss button.
            DialogUtils.createDialogBuilder(requireContext()).run {
                setTitleResId(R.string._ricevi_contatti)
                setMessageResId(R.string._attivando_l_opzione_le_agenzie_potranno_proporti_immobili_che_rispecchiano_i_criteri_della_tua_ricerca_compresi_gli_immobili_segreti_che_non_sono_pubblicati_sul_sito_e_sull_app)
                setNegativeButton(R.string._ok, null)
                showDialog()
            }
        }

        // Expands the sheet fully as soon as the dialog is shown, rather than leaving it at its
        // peek height.
        dialog?.setOnShowListener { shownDialog ->
            (shownDialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Track that the save dialog was opened, with the current alert settings
        val immediatePushNotifications: Boolean =
            alertsSection.immediateSwitch?.isChecked ?: false
        // Read after the defaults above, so the event reports the pre-checked frequency.
        val dailyPushNotifications =
            alertsSection.dailySwitch?.isChecked ?: false
        val shareEmail = (binding.activeSearchContent as CardLayout<EditSearchActiveSearchCardBodySection, View>)
            .body.switchView.isChecked

        // use closes the store once the lookup returns; no event is tracked if it yields null.
        val searchInfo: SearchInfo? = presenter.searchRuntimeEnvironmentFactory.getStore().use { env ->
            val search = presenter.search
            env.fetchResults(search, search.pushSettings)
        }
        if (searchInfo != null) {
            OpenSaveDialogEvent(
                searchInfo = searchInfo,
                searchAnalytics = presenter.event,
                showSaveDialogTrigger = presenter.saveDialogTrigger,
                searchNotificationFlag = when {
                    // Immediate takes priority: if both switches were on, INSTANT is reported.
                    immediatePushNotifications -> AlertFrequency.INSTANT
                    dailyPushNotifications -> AlertFrequency.DAILY
                    else -> AlertFrequency.NONE
                },
                activeSearchEnabled = shareEmail,
                data = presenter.entryPoint,
            ).also {
                presenter.analyticsSink.track(it)
            }
        }
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            // Only the expanded state matters; every other state leaves the background untouched.
            override fun onStateChanged(bottomSheet: View, newState: Int) =
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Assumes the sheet's current background is a MaterialShapeDrawable; any other
                    // type throws here.
                    val background = bottomSheet.background as MaterialShapeDrawable
                    shapeDrawable?.run {
                        initializeElevationOverlay(requireContext())
                        fillColor = background.fillColor
                        setTintList(background.tintList)
                        elevation = background.elevation
                        strokeWidth = background.strokeWidth
                        strokeColor = background.strokeColor
                    }
                    // Swapped in every time the sheet expands, with values copied from whatever
                    // background it has then.
                    ViewCompat.setBackground(bottomSheet, shapeDrawable)
                    Unit
                } else {
                    Unit
                }
        }

    /**
     * Registered as a property initializer so it is in place before the fragment reaches the
     * started state.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Back from login, the save the logged-out user asked for runs again with the values
        // the presenter already wrote to the search.
        val search = presenter.search
        // A save is retried only on RESULT_OK with a non-null title; cancelling login does
        // nothing.
        if (it.resultCode == Activity.RESULT_OK) presenter.title?.let { title ->
            presenter.onSaveSearch(
                title, search.isPushEnabled, search.isEmailEnabled, search.isImmediatePushEnabled,
                search.isDailyPushEnabled, search.isActiveSearchEnabled
            )
        }
    }

    companion object {
        /**
         * Argument keys read in onCreate; callers must use the same strings when building the
         * arguments.
         */
        const val EXTRA_TOTAL_RESULTS = "extra_search_total_results_args"

        const val EXTRA_SEARCH_ARGS = "extra_search_args"

        const val EXTRA_SHOW_SAVE_DIALOG_TRIGGER = "extra_save_dialog_trigger_args"
    }
}
