/*
 * Chooses the first selection screen from the "location_args" extra and then stacks metro,
 * map-drawing and locality-search fragments above it through one add-to-back-stack helper.
 * Callbacks from the hosted fragments decide which screen is added next, or leave the flow for the
 * home or tabs screens. Location permission is resolved in showRetry, either straight to a
 * blocking progress dialog plus a view-model search around the user, or to a dialog pointing at
 * app settings. Fields set in createFragment are read again later by setToolbarVisibility, and
 * IntentFactory writes the extras createFragment reads.
 */
package it.mivenia.android.geo.locality.presentation

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mapselect.DefaultMapFragment
import base.BaseActivity as FragmentContainerActivity
import map.LatLngZoom
import config.ConfigProvider
import geo.GeoCoverage
import app.core2.DialogUtils
import app.map2.SphericalGeometry
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mapdraw.presentation.area.MapDrawAreaFragment
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.launch
import app.locality.search.SelectLocalityViewModel
import app.locality.search.SuggestionActionListener
import lu.lorbevan.android.R
import gartavia.SelectMetroFragment
import app.mapdraw.presenter.LocationAware
import app.locality.selection2.SelectLocalityFragment
import gartavia.SelectMetroView
import app.providers.ServiceFactory
import app.analytics2.EntryPoint
import app.search.locality.GetSuggestionUseCase
import app.search.locality.LocationClientWrapper
import app.util.viewModelFactory as savedStateViewModelFactory
import app.locality.search.RouteDestinationFlow
import location.LocationProviderFactory

/**
 * Entry point for location-based search: picks the initial fragment from the given location and hosts the
 * locality, metro and map draw selection fragments.
 */
class SelectLocalityActivity : FragmentContainerActivity(),
    SearchModeFragment.SearchModeListener,
    SearchModeFragment.SearchResultListener,
    SearchModeFragment.NavigationListener,
    SuggestionActionListener {
    /**
     * Filled from the intent in createFragment and reused by setToolbarVisibility unless it is
     * asked to clear the location.
     */
    private var location: Location? = null
    private var fromEditSearch = false
    private var fromSearchbar = false

    /**
     * Internal so code outside this class can reach the dialog; each showDrawnAreaLoading call
     * overwrites the reference with a new dialog.
     */
    internal var progressDialog: ProgressDialog? = null

    /**
     * Starts true and is recomputed in createFragment; while true, createFragment picks the
     * new-search fragments.
     */
    private var locationMissing = true

    /**
     * Built lazily on first access through the factory lambda, so the location provider and
     * coverage objects are only created when the model is first used; viewModels keeps the same
     * instance across configuration changes.
     */
    internal val viewModel by viewModels<SelectLocalityViewModel> {
        savedStateViewModelFactory(this) {
            SelectLocalityViewModel(
                localityRepository = LocationClientWrapper(
                    LocationProviderFactory.createLocationProvider(this),
                ),
                geoCoverage = GeoCoverage(
                    configProvider = ConfigProvider(),
                    computeAreaOfInterestUseCase = AppProvider.geometryComponent(),
                ),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // repeatOnLifecycle(CREATED) runs the block while the activity is at least CREATED and
        // cancels it on destroy, which also stops the collect below.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    launch {
                        // The area around the user opens the filters once located, closing the
                        // loading dialog.
                        RouteDestinationFlow(this@SelectLocalityActivity).collect()
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    @SuppressLint("MissingPermission")
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.values.any { it }) {
                showDrawnAreaLoading()
            } else {
                showLocationPermissionDialog()
            }
        }

    internal fun showDrawnAreaLoading() {
        // Indeterminate and not cancelable, so the user cannot close it with back while the
        // position search runs.
        progressDialog = ProgressDialog.show(
            this,
            null,
            getString(R.string._caricamento___),
            true,
            false
        )
        // The drawn-area label string is passed to the view model as the name for the search
        // around the user.
        viewModel.startSearchAroundUserPosition(getString(R.string._area_disegnata_su_mappa))
    }

    internal fun showLocationPermissionDialog() {
        DialogUtils.createDialogBuilder(this).run {
            setTitle(R.string._non_hai_condiviso_la_tua_posizione)
            setMessage(getString(R.string._la_tua_posizione_e_necessaria_per_trovare_gli_immobili_vicino_a_te__abilita_i_servizi_di_localizzazione_nelle_impostazioni))
            setNegativeButton(R.string._chiudi) { _, _ -> }
            // Builds a "package:" URI for this app so the settings screen opens on this app's own
            // details page, where location can be granted by hand.
            setPositiveButton(R.string._vai_alle_Impostazioni) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = uri
                    // NEW_TASK starts the settings screen in its own task rather than on top of
                    // this activity's stack.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
            showDialog()
        }
    }

    /**
     * Checked in order: granted goes straight to loading; otherwise, if the system advises a
     * rationale, the explanatory dialog is shown; otherwise the system prompt asks for fine and
     * coarse location. On first use, with nothing granted and no rationale, the third branch runs.
     */
    override fun showRetry() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                showDrawnAreaLoading()
            }

            ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION) -> {
                showLocationPermissionDialog()
            }

            else -> permissionLauncher.launch(
                arrayOf(
                    permission.ACCESS_FINE_LOCATION,
                    permission.ACCESS_COARSE_LOCATION,
                )
            )
        }
    }

    /**
     * Back is offered first to the fragments tagged "SearchModeFragment" and
     * "MapDrawAreaFragment"; the top entry is popped only when neither is a LocationAware
     * reporting enabled, and otherwise this method does nothing more.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.backStackEntryCount > 0 -> {
                val localitySearchFragment =
                    supportFragmentManager.findFragmentByTag("SearchModeFragment")
                val mapDrawFragment = supportFragmentManager.findFragmentByTag("MapDrawAreaFragment")
                if (!canHandleBack(localitySearchFragment) && !canHandleBack(mapDrawFragment)) {
                    supportFragmentManager.popBackStack()
                }
            }

            else -> {
                // With an empty back stack the root fragment and then the one tagged
                // "SelectLocalityActivity" (the tag setToolbarVisibility uses) are checked; only
                // when neither qualifies does the default back behaviour run.
                val rootFragment = supportFragmentManager.findFragmentByTag("SearchModeFragment")
                if (!canHandleBack(rootFragment)) {
                    val locality = supportFragmentManager.findFragmentByTag("SelectLocalityActivity")
                    if (!canHandleBack(locality)) {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Closes this activity and opens home with the chosen search and origin value 3.
     */
    override fun onSearchSelected(search: Search) {
        finish()
        MainActivity.IntentFactory.createHomeIntent(this)
            .putExtra("search_args", search)
            .putExtra("search_args", search)
            .putExtra("search_origin_args", 3)
            .also(::startActivity)
    }

    /**
     * Acts only when a fragment tagged "SelectMetroFragment" exists and implements
     * SelectMetroView; otherwise the click is ignored. After forwarding, the top back-stack entry
     * is popped.
     */
    override fun onSearchSuggestionClicked(suggestion: LocalitySearchSuggestion) {
        (supportFragmentManager.findFragmentByTag("SelectMetroFragment") as? SelectMetroView)?.run {
            onSuggestionClick(suggestion)
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * A deletion is forwarded to the metro view as a long click, then the top entry is popped as
     * in the click case.
     */
    override fun onSearchSuggestionDeleted(suggestion: LocalitySearchSuggestion) {
        (supportFragmentManager.findFragmentByTag("SelectMetroFragment") as? SelectMetroView)?.run {
            onSuggestionLongClick(suggestion)
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Opens the tabs screen on start position 1 with the recents title; the entry point is cast to
     * Parcelable to select that putExtra overload.
     */
    override fun onLocationRequested() {
        val title = getString(R.string._recenti)
        val entryPoint = EntryPoint.RecentSearchesUpperfunnel
        Intent(this, TabsActivity::class.java).apply {
            putExtra("extra_collection_type", 0)
            putExtra("extra_search_status", 2)
            putExtra("extra_search_origin", 3)
            putExtra("extra_toolbar_title", title)
            putExtra("extra_start_tab_position", 1)
            putExtra("entry_point", entryPoint as Parcelable)
        }.also(::startActivity)
    }

    /**
     * Adds a metro-only, new-search fragment without animation; back returns to the screen below
     * it.
     */
    override fun onRecentSearchesClick() {
        commitFragment(
            SelectMetroFragment.newInstance(
                isNewSearch = true,
                isOnlyMetroSearch = true,
            ),
            "SelectMetroFragment",
            false,
        )
    }

    /**
     * Besides returning the root fragment, this is where location and the three flags are set, so
     * they keep their defaults until it runs.
     */
    override fun createFragment(): Fragment {
        location = intent.getParcelableExtra<Location>("location_args")
        locationMissing = location == null
        fromEditSearch = intent.getBooleanExtra("is_from_edit_search", false)
        fromSearchbar = intent.getBooleanExtra("is_from_searchbar", false)
        // The suggestion is looked up only when a location was passed; without one it stays null
        // and both flags below are false.
        val localitySuggestion = location?.let {
            t40.a_2.a(
                GetSuggestionUseCase(
                    ServiceFactory.provideAdListingsStore(applicationContext),
                    it,
                ).createObservable()
                    .h(n40.f0_2.a_2.a)
            ) as LocalitySearchSuggestion?
        }
        // Comparing with true turns a null suggestion into false.
        val cityWithListingsExists = localitySuggestion?.hasCityAvailable == true
        val cityListingsExists = localitySuggestion?.hasCityListings() == true
        // The settings flag wins over the location type: when it is on, LocalitySearchFragment is
        // always used, given the location when present and isNewSearch true when it is missing.
        val rootFragment = if (AppProvider.appSettings().isNewLocalitySearchEnabled()) {
            LocalitySearchFragment.newInstance(
                if (!locationMissing) {
                    location
                } else {
                    null
                },
                isNewSearch = locationMissing,
                isFromEditSearch = fromEditSearch,
                isFromSearchInput = false,
            )
        } else if (!locationMissing) {
            // Worked cases for CITY or PROVINCE: hasCityListings true with hasCityAvailable false
            // gives SelectLocalityFragment with allowAllGroupsSelection false; both false gives
            // LocalitySearchFragment.
            when (location?.type) {
                Location.Type.CITY,
                Location.Type.PROVINCE,
                -> {
                    if (cityWithListingsExists || cityListingsExists) {
                        SelectLocalityFragment.newInstance(
                            location = location,
                            newSearch = false,
                            allowAllGroupsSelection = cityWithListingsExists,
                            isFromEditSearch = fromEditSearch,
                        )
                    } else {
                        LocalitySearchFragment.newInstance(
                            location = location,
                            isNewSearch = false,
                            isFromEditSearch = fromEditSearch,
                            isFromSearchInput = false,
                        )
                    }
                }

                // ZONES always opens SelectLocalityFragment; the suggestion only sets whether all
                // groups may be selected.
                Location.Type.ZONES -> {
                    SelectLocalityFragment.newInstance(
                        location = location,
                        newSearch = false,
                        allowAllGroupsSelection = cityWithListingsExists,
                        isFromEditSearch = fromEditSearch,
                    )
                }

                Location.Type.AREA -> MapDrawAreaFragment(
                    location = location,
                    isNewSearch = false,
                    isFromEditSearch = fromEditSearch,
                    isFromSearchBar = fromSearchbar,
                )

                Location.Type.POINT -> DefaultMapFragment.createForDraw(
                    location = location,
                    showCurrentLocationButton = false,
                    fromEditSearch = fromEditSearch,
                    fromSearchBar = fromSearchbar,
                )

                Location.Type.METRO -> SelectMetroFragment.newInstance(
                    location = location,
                    isNewSearch = false,
                    isOnlyMetroSearch = false,
                    isFromEditSearch = fromEditSearch
                )

                else -> {
                    // Types not matched above, including a null type, fall back to the search-mode
                    // screen.
                    SearchModeFragment()
                }
            }
        } else {
            // No location and the settings flag off.
            SearchModeFragment()
        }

        return rootFragment
    }

    private fun commitFragment(
        fragment: Fragment,
        tag: String,
        animate: Boolean,
    ) {
        // Each fragment is added, not replaced, on fragment_container and pushed with a null
        // back-stack name, so one pop removes exactly one added screen.
        supportFragmentManager.beginTransaction().run {
            if (animate) {
                // Only the enter animation is set; the zeros mean no exit or pop animations.
                setCustomAnimations(
                    R.anim.medium_delay,
                    0,
                    0,
                    0,
                )
            }
            addToBackStack(null)
            add(R.id.fragment_container, fragment, tag)
            commit()
        }
    }

    override fun onOpenFragment(fragment: Fragment, tag: String, animate: Boolean) {
        commitFragment(fragment, tag, animate)
    }

    override fun onClose() {
        // Queues one pop per current entry, then runs the default back handling.
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
        super.onBackPressed()
    }

    override fun setLoading(loading: Boolean) {
        // The loading flag is passed through as isFromSearchInput of a fresh new-search fragment.
        val fragment = LocalitySearchFragment.newInstance(
            null,
            isNewSearch = true,
            isFromEditSearch = false,
            isFromSearchInput = loading,
        )
        commitFragment(
            fragment,
            "LocalitySearchFragment",
            false,
        )
    }

    override fun showEmptyState() {
        // The empty state opens the map with the current-location button; its tag
        // "MapDrawAroundPositionFragment" is not one that onBackPressed looks up.
        val fragment = DefaultMapFragment.createForDraw(
            location = null,
            showCurrentLocationButton = true,
            fromEditSearch = false,
            fromSearchBar = false,
        )
        commitFragment(
            fragment,
            "MapDrawAroundPositionFragment",
            false,
        )
    }

    override fun showErrorState() {
        val fragment =
            MapDrawAreaFragment(
                location = null,
                isNewSearch = true,
                isFromEditSearch = false,
                isFromSearchBar = false,
            )
        // Uses the "MapDrawAreaFragment" tag, which onBackPressed checks before popping.
        commitFragment(
            fragment,
            "MapDrawAreaFragment",
            false,
        )
    }

    companion object {

        /**
         * A null fragment fails the is check, so missing tags return false and let the caller pop
         * or finish.
         */
        fun canHandleBack(fragment: Fragment?): Boolean {
            return fragment is LocationAware && fragment.isEnabled()
        }

    }

    /**
     * Empties the back stack, then replaces the container content without adding to the back
     * stack; the "SelectLocalityActivity" tag makes this fragment the second one onBackPressed
     * checks when the stack is empty.
     */
    override fun setToolbarVisibility(clearLocation: Boolean, isFromEditSearch: Boolean) {
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
        val fragment = LocalitySearchFragment.newInstance(
            location = if (clearLocation) null else location,
            isNewSearch = false,
            isFromEditSearch = isFromEditSearch,
            isFromSearchInput = false,
        )
        supportFragmentManager.beginTransaction().run {
            replace(
                R.id.fragment_container,
                fragment,
                "SelectLocalityActivity",
            )
            commit()
        }
    }

    /**
     * Extra keys must match the ones read in createFragment.
     */
    object IntentFactory {
        /**
         * JvmOverloads generates Java overloads for the defaulted parameters; JvmStatic exposes
         * the function as a static method to Java.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            location: Location?,
            isFromSearchbar: Boolean = false,
            cameraPosition: LatLngZoom? = null,
        ) = Intent(context, SelectLocalityActivity::class.java)
            .putExtra("location_args", location)
            .putExtra("is_from_searchbar", isFromSearchbar)
            .putExtra("camera_position_args", cameraPosition)

        /**
         * Same extras as createIntent plus is_from_edit_search set to true, which createFragment
         * reads into fromEditSearch.
         */
        @JvmStatic
        @JvmOverloads
        fun createEditSearchIntent(
            context: Context,
            location: Location?,
            isFromSearchbar: Boolean = false,
        ) = createIntent(context, location, isFromSearchbar).putExtra(
            "is_from_edit_search",
            true
        )
    }
}
