package it.mivenia.android.filters.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics2.EntryPoint
import app.main.ViewBindingActivity
import config.ConfigProvider
import search.creation.FetchAdResultsCountUseCase
import search.creation.SearchFactory
import ui.recycler.ListDividerDecoration
import app.filters.FiltersModule
import environment.EnvironmentHelperFactory
import app.filters.FiltersAdapter
import app.filters.FiltersViewModel
import app.filters.OpenFilterRef
import app.filters.PickerLauncher
import app.filters.UpdateBubbleRef
import app.filters.UpdateFilterRef
import app.filters.UpdateRadioTextGroupRef
import app.filters.UpdateStepperItemRef
import app.filters.UpdateSwitchRef
import app.filters.UpdateTabItemRef
import app.filters.collectErrorMessages
import app.filters.collectFilterResults
import app.filters.collectRouteDestination
import app.filters.collectSearchButtonState
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import app.search.filter.DefaultFilterItemFactory
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.ActivityFiltersBinding
import app.pickers.ExpandablePickerResultContract
import app.pickers.MultiSelectPickerDialogResultContract
import app.pickers.PickerDialogResultContract
import search.StoreSearchUseCase
import app.session.api.UserProviders
import app.core2.isWindowOverlayEnabled
import app.promo.resolveColorOnSurfaceMediumContrast
import app.util.viewModelFactory
import search.wiring.createFiltersFactory
import search.wiring.createSearchManager

/**
 * Filters screen.
 *
 * This activity must use a theme with a sliding window transition, otherwise an
 * [IllegalStateException] is thrown when it is created.
 */
class FiltersActivity : ViewBindingActivity<ViewBinding>() {

    //region [Private Combinations]

    internal val pickerLauncher: PickerLauncher by lazy {
        // Lazy, so the launchers it wraps are already registered as fields during construction, as
        // registerForActivityResult requires, before this is first used.
        PickerLauncher(
            activity = this,
            fragmentManager = supportFragmentManager,
            pickerDialogLauncher = locationLauncher,
            expandablePickerLauncher = selectionLauncher,
            multiSelectPickerDialogLauncher = multiSelectLauncher
        )
    }

    /**
     * Receives the result of the picker dialog.
     */
    private val locationLauncher =
        registerForActivityResult(PickerDialogResultContract()) { location ->
            if (location != null) {
                // Reload the filters for the new location.
                val vm = getViewModel()
                // The picked values are applied to the filter the picker's info names; refreshGroups
                // gets whether that changed the filters.
                vm.refreshGroups(vm.filterManager.matches(location.info, location.firstSelection, location.secondSelection))
            }

        }

    /**
     * Receives the result of the expandable picker.
     */
    private val selectionLauncher =
        registerForActivityResult(ExpandablePickerResultContract()) { selection ->
            if (selection != null) {
                // Notify view model about the collected selection.
                val vm = getViewModel()
                vm.applySelection(selection)
            }
        }

    /**
     * Receives the result of the multi-select picker.
     */
    private val multiSelectLauncher =
        registerForActivityResult(MultiSelectPickerDialogResultContract()) { results ->
            if (results != null) {
                // Notify view model about the collected results.
                val vm = getViewModel()
                vm.holdPickerResults(results)
            }
        }

    //endregion

    //region [Internal Components]

    /**
     * View model of this screen.
     */
    @get:JvmName("filtersViewModel")
    internal val viewModel: FiltersViewModel by viewModels {
        // The factory runs only when no view model survives from an earlier configuration, so
        // createViewModel reads the intent extras once. Later intents update only the location, in
        // onNewIntent.
        viewModelFactory(this) { createViewModel() }
    }

    /**
     * Adapter used to display the filters.
     */
    lateinit var filtersAdapter: FiltersAdapter

    //endregion

    //region [Initializer]

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ActivityFiltersBinding.inflate(inflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // nop.
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // A missing extra counts as true, which gives the back arrow. The close cross is used only
        // when the caller passes false.
        val fromSearch = intent.getBooleanExtra("first_load", true)

        // Manage default toolbar configuration.
        val navIconId = if (fromSearch) R.drawable.ic_arrow_long_left else R.drawable.ic_cross
        with((binding as ActivityFiltersBinding).toolbar) {
            setTitle(R.string._filtri)
            setSupportActionBar(this)
            setNavigationIcon(navIconId)
            setNavigationIconTint(this@FiltersActivity.resolveColorOnSurfaceMediumContrast())
            setNavigationOnClickListener {
                // Back goes through onBackPressed so that supportFinishAfterTransition and its
                // optional slide-out also run.
                onBackPressed()
            }
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.filters -> {
                        // Returning true consumes the reset item. Any other item falls through to
                        // false.
                        getViewModel().onResetEverythingByUser()
                        return@setOnMenuItemClickListener true
                    }
                }

                return@setOnMenuItemClickListener false
            }
        }
    }

    //endregion

    //region [Overridden Methods]

    override fun onBackPressed() {
        // Registered back callbacks get the event first. Otherwise this finishes through the
        // transition path so the exit slide can be applied.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            supportFinishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme check runs before super.onCreate, so a theme without the sliding window
        // transition fails with IllegalStateException before any view is inflated.
        check(isWindowOverlayEnabled()) { "Activity must use a theme with sliding window transition" }
        super.onCreate(savedInstanceState)

        // Create adapter and assign to list.
        val margin = resources.getDimensionPixelSize(R.dimen.dimen16)
        // Every callback wraps the same view model instance. The first getViewModel call here
        // creates it through the factory.
        filtersAdapter = FiltersAdapter(
            horizontalPadding = margin,
            onFilterSelected = OpenFilterRef(getViewModel()),
            onCheckedChanged = UpdateFilterRef(getViewModel()),
            onPickerValueClick = UpdateStepperItemRef(getViewModel()),
            onToggleChanged = UpdateBubbleRef(getViewModel()),
            onSwitchChanged = UpdateSwitchRef(getViewModel()),
            onRadioSelected = UpdateRadioTextGroupRef(getViewModel()),
            onTabSelected = UpdateTabItemRef(getViewModel())
        )

        // Handle recycler view setup.
        with((binding as ActivityFiltersBinding).filtersList) {
            // Without an item animator, updated filter rows are redrawn in place with no change
            // animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            // The list's own size is declared independent of adapter content changes.
            setHasFixedSize(true)
            adapter = filtersAdapter

            // Add divider between items.
            addItemDecoration(
                DividerDecoration(
                    context = context,
                    drawableId = R.drawable.searches_list_divider
                )
            )
        }

        // Init button
        val isEditing = intent.getBooleanExtra("edit_search_args", false)
        (binding as ActivityFiltersBinding).searchButton.setText(
            if (isEditing) getString(R.string._conferma) else getString(R.string._cerca)
        )
        (binding as ActivityFiltersBinding).searchButton.setOnClickListener {
            getViewModel().onSearchClick()
        }

        // Start collecting flows.
        lifecycleScope.launch {
            // Collect only while the activity is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The four collectors run side by side. All are cancelled when the activity drops
                // below STARTED and restarted when it is started again.
                launch {
                    collectFilterResults()
                }

                launch {
                    collectSearchButtonState()
                }

                launch {
                    collectErrorMessages()
                }

                launch {
                    collectRouteDestination()
                }
            }
        }

        // Slide in when requested by the caller.
        if (intent.getBooleanExtra("pending_transition_extra", false)) {
            // The enter slide is used only when the caller asked for it. 0 means the previous
            // screen gets no exit animation.
            overridePendingTransition(R.anim.slide_in_right, 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared first so that inflating again never duplicates the reset item.
        menu.clear()
        menuInflater.inflate(R.menu.menu_filters, menu)
        return true
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP from IntentFactory, an existing instance receives the new
     * intent here instead of being recreated.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Update current intent with the new values
        setIntent(intent)

        // Update current location.
        val args = getLocationArgs()
        getViewModel().apply {
            // The location may be null when the new intent carries none.
            location = args
            refreshGroups(filterManager.isInLocation(args))
        }
    }

    override fun supportFinishAfterTransition() {
        super.supportFinishAfterTransition()
        // The latest intent decides whether the slide-out runs, because onNewIntent replaces it.
        if (intent.getBooleanExtra("pending_transition_extra", false)) {
            overridePendingTransition(0, R.anim.slide_out_right)
        }
    }

    //endregion

    //region [Internal Utils]

    internal fun getViewModel() = viewModel

    internal fun getLocationArgs(): Location? {
        val intent = this@FiltersActivity.intent
        // From API 34 the typed getParcelableExtra is used. Older versions read it untyped and the
        // safe cast yields null when the extra is missing or of another type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("location_args", Location::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("location_args") as? Location
        }
    }

    /**
     * Creates the view model from the intent extras.
     *
     * @return [FiltersViewModel]
     */
    private fun createViewModel(): FiltersViewModel {
        val fm = FiltersModule.getFactory(this, null).getConfig()
        val configs = ConfigProvider()
        val intent = this@FiltersActivity.intent

        // The same API split as in getLocationArgs. Intents from IntentFactory carry no
        // search_args, so this is null for them.
        val searchArgs =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra("search_args", Search::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("search_args") as? Search
            }

        val locationArgs = getLocationArgs()
        val isEditing = intent.getBooleanExtra("edit_search_args", false)
        // Missing boolean extras default to false, so a caller only sets the flags that apply.
        val isFromSearchResults =
            intent.getBooleanExtra("search_results_args", false)
        val isFromSearchInput =
            intent.getBooleanExtra("is_from_search_input", false)

        // Create search factory for this base context.
        val fc = createFiltersFactory(this)
        val searchFactory = SearchFactory(fc, configs)

        // Create use cases.
        val fetchCountUseCase = FetchAdResultsCountUseCase(
            adRepository = EnvironmentHelperFactory.create(this),
            filtersRuntimeEnvironment = fm,
            cache = configs,
        )

        val storeUseCase = StoreSearchUseCase(
            searchManager = createSearchManager(this),
            configProvider = configs,
        )

        // Entry point of the screen.
        val entryPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra("entry_point", EntryPoint::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("entry_point") as? EntryPoint
        }

        // This is called only from the viewModels factory, so it builds one instance for the
        // screen's lifetime across configuration changes.
        return FiltersViewModel(
            search = searchArgs,
            location = locationArgs,
            filterStore = fetchCountUseCase,
            recentSearchRepository = storeUseCase,
            filterCache = searchFactory,
            filterManager = fm,
            isFromRecent = isEditing,
            isNewSearch = isFromSearchResults,
            useDefaultSort = isFromSearchInput,
            eventSource = entryPoint,
            filterState = DefaultFilterItemFactory(),
            shouldSync = AppProvider.getInstance().isFeatureEnabled,
            searchParams = UserProviders.createUserManager(
                context = this
            ),
        )
    }

    //endregion

    //region [Object Factory]

    object IntentFactory {

        /**
         * Create a new [Intent] for spawn the [FiltersActivity] activity.
         *
         * @param context           A valid [Context] reference.
         * @param location          As [Location].
         * @param isFromSearchInput As [Boolean], keep track of initial entry point.
         * @return [Intent]
         */
        fun createIntent(
            context: Context,
            location: Location?,
            isFromSearchInput: Boolean,
        ): Intent {
            // Entry point is always Home and the slide transition is always requested. No search,
            // edit or search-results extras are set.
            return Intent(context, FiltersActivity::class.java)
                .putExtra("location_args", location)
                .putExtra("entry_point", EntryPoint.Home as Parcelable)
                .putExtra("is_from_search_input", isFromSearchInput)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("pending_transition_extra", true)
        }

    }

    //endregion

    //region [Nested Utils]

    /**
     * An item decorator that adds the specified divider between one list's
     * item and the other.
     *
     * Such decoration is going to be applied to each children except from first and
     * last items.
     */
    class DividerDecoration : ListDividerDecoration {

        constructor(context: Context, drawableId: Int)
            : super(context, drawableId)

        override fun drawVertical(c: Canvas, parent: RecyclerView) {
            // The divider is inset from both sides by the list padding plus the inherited padding.
            val left = parent.paddingLeft + padding
            val right = parent.width - parent.paddingRight - padding
            // Without an adapter, no dividers are drawn.
            val adapter = parent.adapter ?: return
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                val adapterPosition = parent.getChildAdapterPosition(child)

                // Draw over each item except last and first one.
                val isFirst = adapterPosition == 0
                // With 5 items, dividers are drawn only below positions 1, 2 and 3. With 2 items,
                // both are first or last and none are drawn.
                val isLast = adapterPosition == adapter.itemCount - 1

                if (!isFirst && !isLast) {
                    val params: RecyclerView.LayoutParams =
                        child.layoutParams as RecyclerView.LayoutParams
                    // The divider starts just under the child's bottom margin and is dividerHeight
                    // tall. For example, bottom 200 with margin 8 and height 1 gives bounds 208 to
                    // 209.
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + dividerHeight
                    val divider = this.divider
                    if (divider != null) {
                        divider.setBounds(left, top, right, bottom)
                    }
                    if (divider != null) {
                        divider.draw(c)
                    }
                }
            }
        }
    }

    //endregion
}
