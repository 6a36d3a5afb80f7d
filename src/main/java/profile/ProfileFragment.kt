/*
 * Builds the profile screen: a menu of user and private-area sections, selectors for language,
 * country, dark mode, currency and measure units, and links to support, terms, web pages, login
 * and logout. The ViewModel is assembled from repositories and use cases the first time it is
 * needed. onCreate then builds three DeferredAction flows and a MenuSectionFactoryConfig, which
 * the two menu click handlers read. onViewCreated binds the views, attaches both menu adapters and
 * routes every registered click to onClick. Pickers and logins return through result launchers
 * that push the choice into the ViewModel and then refresh the screen or recreate the activity.
 */
package profile

import activityresult.launchWith
import ad.listing.AdRepository
import analytics2.AgencyServicesMenuEvent
import analytics2.SendFeedbackMenuEvent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsManager
import app.callback.CallbackAdapter
import app.ads.analytics.LocalizeAdsAnalytics
import app.ads.domain.LocalizeAdsUseCase
import app.analytics2.EntryPoint
import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.core2.DarkModeHelper
import app.core2.FileUtils
import app.core2.HttpClient
import app.core2.MeasureHelper
import app.core2.NetworkClients
import app.menu.MenuItem2 as MenuItem
import app.navigation.MessagesTabObserver
import app.navigation.NavModule
import app.polygons.PolygonsRepository
import app.privacy.ConsentStore
import app.privacy2.ClearPrivacyConsentUseCase
import app.profile.menu.MenuSectionFactory
import app.providers.ServiceFactory
import app.session.api.ResultDispatcher
import app.session.api.UserProviders
import app.util.startActivitySafely
import app.util.viewModelFactory
import bookmark.api.BookmarkApi
import com.google.gson.internal.c_2
import com.google.gson.internal.d_2
import config.ConfigProvider
import environment.EnvironmentHelperFactory
import evaluation.PropertyEvaluationDiskRepository
import evaluation.PropertyEvaluationRepository
import evaluation.db.EvaluationRepository
import extensions.ContextExtensions
import geo.reset.ResetGeoDbUseCase
import geo.sync2.CityDatabaseDeleter
import geo.zone.ClearPolygonsDeps
import il.AnalyticsEvents
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.property.evaluation.data.PropertyEvaluationNetworkRepository
import app.rater.FeedbackContract
import feedback.FeedbackInput
import profile.login.DeferredAction
import profile.login.WebViewProfileContract
import profile.login.SilentLoginResultInput
import it.mivenia.android.core.databinding.ProfileFragmentLayoutBinding
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import it.mivenia.android.widget.picker.PickerActivity
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import app.main.BottomNavFragment
import picker.PickerItem
import picker.PickerResultContract
import picker.PickerResultInput
import privacy2.PrivacyConsentRepository
import profile.domain.interactor.ClearApplicationCacheUseCase
import profile.domain.interactor.ClearImageProviderUseCase
import profile.domain.interactor.ProfileDependencies
import profile.domain.interactor.SwitchCountryUseCase
import profile2.ProfileState
import app.profile.menu.MenuSectionFactoryConfig
import app.profile.menu.Refreshable
import search.DeleteSearchesForUserData
import search.SearchManagerContext
import search.wiring.createFiltersFactory
import search.wiring.createSearchManager
import search5.ClearRecentCitySearchesUseCase
import sync.SyncFactory
import theme.resolveColorOnSurfaceMediumContrast
import tracking.screen.ScreenTrackingObserverFactory
import app.session.api.LoadingDialog
import app.core2.DarkModeOption
import app.core2.DialogUtils

/**
 * A [BottomNavFragment] that shows profile menu for user.
 */
class ProfileFragment : BottomNavFragment(R.layout.profile_fragment_layout), View.OnClickListener {

    companion object

    // Dialogs
    internal var progressDialog: ProgressDialog? = null

    /**
     * The binder lambda calls requireView(), which throws while the fragment has no view, so this
     * binding is only usable between view creation and view destruction.
     */
    internal val viewBinding by c_2.f0(
        this,
        { fragment -> ProfileFragmentLayoutBinding.bind(fragment.requireView()) },
        { }
    )

    /**
     * viewModels creates the ViewModel on first access and reuses it while the fragment's
     * ViewModel store lives. The dependency graph below is therefore assembled at that first
     * access, and requireContext()/requireActivity() throw if that access happens while the
     * fragment is detached.
     */
    internal val viewModel: ProfileViewModel by viewModels {
        viewModelFactory(this) {
            val context = requireContext()
            val activity = requireActivity()
            // This single userComponent instance is handed to the menu factory, the switch-country
            // use case, the localize-ads use case and the ViewModel, so all of them see the same
            // user state.
            val userComponent = UserProviders.createUserManager(context)
            val syncManager = SyncFactory.createSyncDependencies(context)
            val localPreferences = UserProviders.createSessionManager(context)
            val activityServices = EnvironmentHelperFactory.createGoogleSignInHandler(activity)
            val contentResolver = context.contentResolver
            val userStorage = UserProviders.createUserRepository(context)
            val config = AppProvider.config()
            val adsRepository: AdRepository = EnvironmentHelperFactory.create(context)
            // The logout use case: the user's session, sync, push and sign-in are all closed by it.
            val profileRepository = UserProviders.createUserLifecycle(
                contentResolver,
                config,
                activityServices,
                userComponent,
                userStorage,
                localPreferences,
                syncManager,
                AppProvider.getUserStateListeners()
            )
            // Defaults to false so that a missing resource still yields a usable value.
            var sellHouseBadgeEnabled = false
            try {
                // getBoolean throws Resources.NotFoundException when the flag resource is absent;
                // the catch below keeps the default.
                sellHouseBadgeEnabled = context.resources.getBoolean(R.bool.is_sell_house_badge_enabled)
            } catch (e: Resources.NotFoundException) {
                // the badge stays disabled when the flag is not defined
            }
            // Combines a disk side backed by the property evaluation DAO with a network side built
            // from BookmarkApi; apiRetrofit is read with !!, so a null client throws here while
            // the ViewModel is being built.
            val valuationsRepository = PropertyEvaluationRepository(
                PropertyEvaluationDiskRepository(
                    EvaluationRepository(NavModule.getDatabase(context).getPropertyEvaluationDao()),
                    ConfigProvider()
                ),
                PropertyEvaluationNetworkRepository(
                    NetworkClients.apiRetrofit!!.create(BookmarkApi::class.java),
                    AppProvider.gson(),
                    ConfigProvider()
                )
            )
            // The badge flag resolved above reaches the menu only through this factory, together
            // with the valuations repository and the ad repository.
            val menuSectionsProvider = MenuSectionFactory(
                userComponent,
                createSearchManager(context),
                adsRepository,
                valuationsRepository,
                sellHouseBadgeEnabled
            )
            // Passed to the ViewModel as its section source; it wraps the menu factory together
            // with a fresh ConfigProvider.
            val getSectionsUseCase = ProfileDependencies(menuSectionsProvider, ConfigProvider())
            // The current user is read through !!, so building the ViewModel throws if there is
            // none at that moment.
            val switchCountryUseCase = SwitchCountryUseCase(
                userComponent,
                profileRepository,
                syncManager,
                DeleteSearchesForUserData(createSearchManager(context), userComponent.currentUser!!),
                ClearRecentCitySearchesUseCase(ServiceFactory.provideAdListingsStore(context.applicationContext)),
                ClearPolygonsDeps(PolygonsRepository(context)),
                SearchManagerContext(createFiltersFactory(context)),
                ResetGeoDbUseCase(CityDatabaseDeleter(context)),
                ClearImageProviderUseCase(ContextExtensions.getImageLoaderHolder(context)),
                ClearApplicationCacheUseCase(FileUtils.FileCacheImpl(context)),
                ClearPrivacyConsentUseCase(PrivacyConsentRepository(ConsentStore(context))),
                SwitchCountryActionReference(AppProvider)
            )
            // Built last because it consumes nearly every object created above, including the
            // shared syncManager and profileRepository that the switch-country use case also
            // holds.
            ProfileViewModel(
                config,
                contentResolver,
                DarkModeHelper.DarkModeApplier(context),
                activityServices,
                userComponent,
                HttpClient.HttpClientBuilder(context),
                CountryHelper.DefaultCountryProvider(context),
                CurrencyHelper.DefaultCurrencyProvider(),
                MeasureHelper.DefaultMeasureProvider(),
                syncManager,
                // No event of the app tracks the localize-ads action, so its tracking does nothing.
                LocalizeAdsUseCase(userComponent, object : LocalizeAdsAnalytics { override fun trackLocalizeAds() {} }, adsRepository),
                profileRepository,
                getSectionsUseCase,
                switchCountryUseCase
            )
        }
    }

    /**
     * Adapter of the private area menu section.
     */
    internal val menuAdapter = ProfileMenuAdapter { onSectionClick(it) }

    /**
     * Adapter of the user info menu section.
     */
    internal val sectionAdapter = ProfileMenuAdapter { onMenuClick(it) }

    private val tracker = d_2()

    // The screen lifecycle observer
    private val screenTracker = lazy(ScreenTrackingObserverFactory(AnalyticsEvents.Profile))

    /**
     * Created in onAttach, so it stays null before the fragment is first attached.
     */
    internal var analytics: LoadingDialog? = null
    /**
     * Stays null until onCreate runs; both menu click handlers access it with ?.also, so a click
     * before then does nothing.
     */
    private var adapter: MenuSectionFactoryConfig? = null

    /**
     * These lateinit flows are assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var publishAdFlow: DeferredAction
    private lateinit var appraisalFlow: DeferredAction
    private lateinit var sellFlow: DeferredAction

    /**
     * The feedback result is ignored; nothing on this screen changes after feedback is sent.
     */
    private val contactLauncher: ActivityResultLauncher<FeedbackInput> =
        registerForActivityResult(FeedbackContract()) { }

    /**
     * Refreshes on every result, including a cancelled login, so the screen always re-reads the
     * session state after returning.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refresh()
        }

    /**
     * A null result means no language was picked and nothing changes. A non-null result is stored,
     * and the activity is then recreated so the new language is applied to its resources.
     */
    private val languageLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.updateLanguage(it)
                requireActivity().recreate()
            }
        }

    /**
     * Unlike the other pickers, the result is passed to CallbackAdapter without a null check, so
     * handling a cancelled pick is left to that adapter.
     */
    private val countryLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { CallbackAdapter(this, 0).onResult(it) }

    /**
     * A currency change only needs the ViewModel refreshed; the activity is not recreated.
     */
    private val currencyLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.updateCurrency(it)
                viewModel.refresh()
            }
        }

    private val measureLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.updateMeasure(it)
                viewModel.refresh()
            }
        }

    /**
     * Any non-null result from the profile web view refreshes the screen through refresh().
     */
    private val userInfoLauncher: ActivityResultLauncher<SilentLoginResultInput> =
        registerForActivityResult(WebViewProfileContract()) { result ->
            result?.let { refresh() }
        }

    /**
     * Dark mode is stored first and the activity recreated after, so the recreated activity starts
     * with the saved mode.
     */
    private val darkModeLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.updateDarkMode(it)
                ActivityCompat.recreate(requireActivity())
            }
        }

    // region > Override Methods

    override fun onAttach(activity: Context) {
        // A new LoadingDialog is created with the attaching context on every attach, replacing any
        // earlier instance.
        super.onAttach(activity)
        // Set dependencies
        analytics = LoadingDialog(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val userComponent = UserProviders.createUserManager(activity)
        // Each DeferredAction receives the user component and two lambdas, both returning false.
        // The first runs a section action on this fragment and the second starts a flow from the
        // activity. Which lambda runs, and when, is decided inside DeferredAction.
        publishAdFlow = DeferredAction(
            userComponent,
            { ProfileSectionFourAction(this).invoke(); false },
            { PublishAdFlowLauncher(activity).invoke(); false }
        )
        appraisalFlow = DeferredAction(
            userComponent,
            { ProfileSectionOneAction(this).invoke(); false },
            { AppraisalFlowLauncher(activity).invoke(); false }
        )
        sellFlow = DeferredAction(
            userComponent,
            { ProfileSectionFiveAction(this).invoke(); false },
            { SellPropertyFlowLauncher(activity).invoke(); false }
        )
        // A safe cast: when the host is not MainActivity, host is null. The Refreshables that go
        // through host then do nothing, while the ProfileNavigator ones still open their screens.
        val host = activity as? MainActivity
        // Create UI adapter & configuration
        adapter = MenuSectionFactoryConfig(
            publishAdFlow,
            appraisalFlow,
            sellFlow,
            Refreshable { host?.openFavouritesFromMenu() },
            Refreshable { ProfileNavigator.openBlacklistedAds(activity) },
            Refreshable { host?.let { MessagesTabObserver(it).refresh() } },
            Refreshable { host?.showSearchCount(2) },
            Refreshable { host?.let { ResultDispatcher(it, 0).refresh() } },
            Refreshable { ProfileNavigator.openPublishedAds(activity) },
            AppraisalResultHandler(activity),
            tracker
        )

        // Created once per onCreate with the current context.
        progressDialog = DialogUtils.createProgressDialog(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer comes from a lazy, so the same instance is reused and added to each new
        // view lifecycle after the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(screenTracker.value)

        // Resolved once from the current theme and applied to all five selector icons below.
        val iconColor = requireContext().resolveColorOnSurfaceMediumContrast()

        with(viewBinding) {
            profileLanguage.setLabelTextAppearance(R.drawable.ic_world, iconColor)
            profileCountrySelector.setLabelTextAppearance(R.drawable.ic_flag, iconColor)
            darkModeSelector.setLabelTextAppearance(R.drawable.ic_moon, iconColor)
            profileCurrencySelector.setLabelTextAppearance(R.drawable.ic_money, iconColor)
            profileMeasureSelector.setLabelTextAppearance(R.drawable.ic_size, iconColor)

            // The label and the click action at profile_contact_us test the same support URL. For
            // example, a null or blank URL shows the feedback label, and the click then opens the
            // feedback form.
            val supportUrl = AppProvider.config().getSupportUrl()
            this.profileContactUs.setText(
                if (!supportUrl.isNullOrBlank()) {
                    R.string._supporto
                } else {
                    R.string._commenta_e_segnala_errori
                }
            )
        }

        // Setting itemAnimator to null turns off change animations, so refreshed sections redraw
        // without cross-fades.
        with(viewBinding.privateAreaMenuSection) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = menuAdapter
            itemAnimator = null
        }

        with(viewBinding.userInfoMenuSection) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = sectionAdapter
            itemAnimator = null
        }

        // Add listeners
        viewBinding.profileCountrySelector.setOnClickListener(this)
        viewBinding.profileLanguage.setOnClickListener(this)
        viewBinding.darkModeSelector.setOnClickListener(this)
        viewBinding.profileContactUs.setOnClickListener(this)
        viewBinding.profileAbout.setOnClickListener(this)
        viewBinding.profileTermsConditions.setOnClickListener(this)
        viewBinding.profileAgencyServices.setOnClickListener(this)
        viewBinding.profilePayoff.setOnClickListener(this)
        viewBinding.profileCurrencySelector.setOnClickListener(this)
        viewBinding.profileMeasureSelector.setOnClickListener(this)
        viewBinding.profileAnonymousView.setOnClickListener(this)
        viewBinding.profileUserInfoView.setOnClickListener(this)
        viewBinding.profileLogoutView.setOnClickListener(this)
        viewBinding.profileVersion.setOnClickListener(this)

        // The collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            CollectUiStateCoroutine(this@ProfileFragment).collectUiState()
        }
    }

    /**
     * Dispatches on the view id. An id that matches no branch does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.profile_country_selector -> {
                // Each picker is started through launchWith, together with the activity. The
                // result then arrives in the matching launcher declared above.
                launchWith(
                    countryLauncher,
                    PickerResultInput(PickerActivity.PickerIntents.createCountryIntent(requireContext())),
                    requireActivity()
                )
            }

            R.id.profile_language -> {
                launchWith(
                    languageLauncher,
                    PickerResultInput(PickerActivity.PickerIntents.createLanguageIntent(requireContext())),
                    requireActivity()
                )
            }

            // Offers light, dark and system options, with the saved option preselected by its key.
            // The intent action tags the request as a dark-mode change.
            R.id.dark_mode_selector -> {
                val context = requireContext()
                val title = context.getString(R.string._modalita_notte)
                val options = arrayOf(DarkModeOption.LightOption.getInstance(), DarkModeOption.DarkOption.getInstance(), DarkModeOption.SystemOption.getInstance())
                // Each option becomes a PickerItem of its key and its localized label. The key is
                // what the picker returns to darkModeLauncher.
                val elements: List<Parcelable> = options.map {
                    PickerItem(it.getKey(), context.getString(it.getLabelResId()))
                }
                val intent = PickerActivity.PickerIntents.createSelectionIntent(
                    context,
                    title,
                    elements.toTypedArray(),
                    DarkModeHelper.getSavedDarkModeOption().getKey()
                ).apply { action = "change_dark_mode" }
                launchWith(darkModeLauncher, PickerResultInput(intent), requireActivity())
            }

            R.id.profile_currency_selector -> {
                launchWith(
                    currencyLauncher,
                    PickerResultInput(PickerActivity.PickerIntents.createCurrencyIntent(requireContext())),
                    requireActivity()
                )
            }

            // Builds one item per unit label key. A key equal to "feet" gets the imperial label,
            // and any other key, for example a metric one, gets the metric label. The current
            // measure system is preselected.
            R.id.profile_measure_selector -> {
                val context = requireContext()
                val title = context.getString(R.string._sistema_di_misura)
                val elements: List<Parcelable> = MeasureHelper.DefaultMeasureProvider().getUnitLabels().entries.map {
                    PickerItem(
                        it.key,
                        context.getString(
                            if (it.key == "feet") {
                                R.string._sistema_imperiale___ft2
                            } else {
                                R.string._sistema_metrico___m2
                            }
                        )
                    )
                }
                val intent = PickerActivity.PickerIntents.createSelectionIntent(
                    context,
                    title,
                    elements.toTypedArray(),
                    MeasureHelper.getMeasureSystem()
                ).apply { action = "change_measure_unit" }
                launchWith(measureLauncher, PickerResultInput(intent), requireActivity())
            }

            // The feedback event is tracked before branching, so it is recorded both when the
            // support page opens and when the feedback form opens.
            R.id.profile_contact_us -> {
                viewModel.eventTracker.track(SendFeedbackMenuEvent.SEND_FEEDBACK)
                val supportUrl = AppProvider.config().getSupportUrl()
                if (!supportUrl.isNullOrBlank()) {
                    startActivitySafely(requireContext(), WebViewSlidingActivity.createIntent(requireContext(), supportUrl, "", 3))
                } else {
                    launchWith(contactLauncher, FeedbackInput(), requireActivity())
                }
            }

            // Runs only while the fragment is attached to an activity; otherwise the click is
            // ignored.
            R.id.profile_about -> {
                activity?.let {
                    startActivitySafely(
                        it,
                        WebViewSlidingActivity.createIntent(it, c_2.s(), "", 3)
                    )
                }
            }

            // The page URL is the string from c_2.B() followed by the configured payoff path,
            // concatenated with no separator added.
            R.id.profile_payoff -> {
                activity?.let {
                    val url = c_2.B() + AppProvider.config().getPayoffPath()
                    startActivitySafely(
                        it,
                        WebViewSlidingActivity.createIntent(it, url, "", 3)
                    )
                }
            }

            R.id.profile_terms_conditions -> {
                startActivity(
                    Intent(context, TermsPrivacyActivity::class.java)
                )
            }

            // The event is tracked even when no activity is attached and the page therefore does
            // not open.
            R.id.profile_agency_services -> {
                AnalyticsManager.track(AgencyServicesMenuEvent.AGENCY_SERVICES)
                activity?.let {
                    startActivitySafely(
                        it,
                        WebViewSlidingActivity.createIntent(it, c_2.t(), "", 3)
                    )
                }
            }

            // Uses the same prefix as the payoff link. The page opens through silentLogin, whose
            // result refreshes the screen.
            R.id.profile_user_info_view -> {
                val url = c_2.B() + AppProvider.config().getUserInfoPath()
                silentLogin(url)
            }

            R.id.profile_logout_view -> {
                // The dialog cannot be cancelled, so only the two buttons close it. Only "yes"
                // calls logout on the ViewModel.
                DialogUtils.createDialogBuilder(context).apply {
                    setCancelable(false)
                    setMessage(R.string._confermi_di_voler_uscire_)
                    setPositiveButton(R.string._si) { _, _ -> viewModel.logout() }
                    setNegativeButton(R.string._no) { dialog, _ -> dialog.dismiss() }
                    showDialog()
                }
            }

            R.id.profile_version -> {
                // An implicit intent whose action is built from this app's package name, with
                // extra_app_id set to 0. It is started with startActivity, not
                // startActivitySafely.
                val intent = Intent("${requireContext().packageName}.ACTION_OPEN_CONTROL_CENTER")
                    .putExtra("extra_app_id", 0)
                startActivity(intent)
            }

            // login_btn and register_btn are handled here but are not among the listeners set in
            // onViewCreated, so these branches only run if this fragment is set as their listener.
            R.id.login_btn -> {
                showLogin(0)
            }

            R.id.register_btn -> {
                showRegister()
            }
        }
    }

    // endregion

    /**
     * Show Login activity.
     */
    fun showLogin(initialFragment: Int) {
        // The 0 argument and the null initialFragment in showRegister are what separate login from
        // registration. Both return through loginLauncher, which refreshes the ViewModel.
        launchWith(
            loginLauncher,
            LoginActivity.Launcher.createIntent(requireContext(), 0, EntryPoint.Menu, initialFragment),
            requireActivity()
        )
    }

    // region > Private Methods

    private fun showRegister() {
        launchWith(
            loginLauncher,
            LoginActivity.Launcher.createIntent(requireContext(), 1, EntryPoint.Menu, null),
            requireActivity()
        )
    }

    /**
     * Wraps the URL as the launcher input; the result is handled by userInfoLauncher.
     */
    private fun silentLogin(url: String) {
        val result = SilentLoginResultInput(url)
        userInfoLauncher.launch(result)
    }

    /**
     * Update the user interface.
     */
    private fun refresh() {
        // A single entry point for refreshes caused by results, delegating to the ViewModel.
        viewModel.refresh()
    }

    // endregion

    // region > Click Perform Methods

    private val onSectionClick: (MenuItem) -> Unit = { item: MenuItem ->
        when (item) {
            is MenuItem.PublishListing -> {
                // Tracks the publish event and runs profileSection, then sets selectedIndex to 1.
                adapter?.also {
                    it.analyticsLogger.trackPublish()

                    it.profileSection.tryRun()

                    it.selectedIndex = 1
                }
            }
            is MenuItem.SellHouse -> {
                // Tracks through trackProfile and runs alertsSection, then sets selectedIndex to
                // 2.
                adapter?.also {
                    it.analyticsLogger.trackProfile()

                    it.alertsSection.tryRun()

                    it.selectedIndex = 2
                }
            }
            is MenuItem.ValuateHouse -> {
                // Tracks the valuation event and runs listingsSection, then sets selectedIndex to
                // 0. Together with the two branches above, the index takes one of three values, 0,
                // 1 or 2.
                adapter?.also {
                    it.analyticsLogger.trackValutaImmobile()

                    it.listingsSection.tryRun()

                    it.selectedIndex = 0
                }
            }

            is MenuItem.IntentMenuSection -> {
                // Menu items that carry their own intent are started directly, with no tracking.
                startActivity(item.intent)
            }
            else -> {
            }
        }
    }

    /**
     * This handler, like onSectionClick, is read inside the adapter lambda only when an item is
     * clicked. Declaring it after sectionAdapter therefore does not leave the adapter with an
     * uninitialized handler.
     */
    private val onMenuClick: (MenuItem) -> Unit = { item: MenuItem ->
        when (item) {
            is MenuItem.SavedAds -> {
                // Each branch follows the same pattern: track through analyticsLogger, then invoke
                // the callback that the config holds for that item.
                adapter?.also {
                    it.analyticsLogger.trackSavedAds()

                    it.userSection.refresh()
                }
            }
            is MenuItem.SavedSearches -> {
                adapter?.also {
                    it.analyticsLogger.trackSavedSearches()

                    it.savedSearchesRepository.refresh()
                }
            }

            is MenuItem.BlacklistedAds -> {
                adapter?.also {
                    it.analyticsLogger.trackBlacklistedAds()
                    it.sectionsRepository.refresh()
                }
            }
            is MenuItem.RecentAds -> {
                adapter?.also {
                    it.analyticsLogger.trackRecents()
                    it.valuationsRepository.refresh()
                }
            }

            is MenuItem.Messages -> {
                adapter?.also {
                    it.analyticsLogger.trackMessages()
                    it.savedAdsRepository.refresh()
                }
            }

            is MenuItem.PropertyValuations -> {
                adapter?.also {
                    it.analyticsLogger.trackValutaImmobile()
                    // Unlike the other branches, this one invokes featureFlags with the user menu
                    // parameters held by NetworkClients instead of calling refresh.
                    it.featureFlags.invoke(NetworkClients.userMenuParams)
                }
            }

            is MenuItem.PublishedAd -> {
                adapter?.also {
                    it.analyticsLogger.trackPublishedAds()
                    it.publishedAdsRepository.refresh()
                }
            }
            is MenuItem.IntentMenuSection -> {
                // As in onSectionClick, an intent-carrying item is started directly with
                // startActivity.
                startActivity(item.intent)
            }
            else -> {
            }
        }
    }

    // endregion
}
