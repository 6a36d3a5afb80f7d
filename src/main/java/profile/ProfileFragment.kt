package profile

import adsdata.AdsRepository
import adsdomain.GetAdsUseCase
import ads.AdsDataSource
import account.ProfileRepository
import alerts.GetAlertsUseCase
import alerts.GetMessagesUseCase
import analytics.Analytics
import analytics.LoginSource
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
import com.google.gson.internal.c_2
import com.google.gson.internal.d_2
import coroutines.DispatcherProvider
import dependencies.AppDependencies
import com.google.gson.internal.MapperUtils
import events.AgencyServicesEvent
import events.ContactUsEvent
import app.rater.FeedbackContract
import feedback.FeedbackInput
import profile.login.DeferredAction
import flow.SilentLoginContract
import profile.login.SilentLoginResultInput
import intents.IntentUtils
import it.mivenia.android.core.databinding.ProfileFragmentLayoutBinding
import app.config2.AppSettings
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import it.mivenia.android.widget.picker.PickerActivity
import kotlinx.coroutines.launch
import launcher.LauncherUtils
import localities.GetLocalitiesUseCase
import locality.LocalityModule
import lu.lorbevan.android.R
import menuitem.MenuItem
import app.main.BottomNavFragment
import navigation.BottomNavHost
import pickeritem.SelectorItem
import picker.PickerResultContract
import picker.PickerResultInput
import places.PlacesRepository
import placesdomain.GetPlacesUseCase
import profiledomain.GetFeaturesUseCase
import profiledomain.GetHistoryUseCase
import profiledomain.GetMenuSectionsUseCase
import profiledomain.GetSectionsUseCase
import app.profile.menu.MenuSectionFactoryConfig
import app.profile.menu.MenuSectionsProvider
import repository.Repositories
import screens.Screen
import screentracking.ScreenTracking
import searches.GetStoredSearchesUseCase
import session.LogoutUseCase
import storage.LocalStore
import sync.SyncModule
import app.promo.UiUtils
import user.AppraisalLoginStep
import user.AppraisalStartStep
import app.session.api.LoadingDialog
import user.PublishAdLoginStep
import user.PublishAdStartStep
import user.SellLoginStep
import user.SellStartStep
import user.UserModule
import userprofile.GetUserProfileUseCase
import utils.CountrySettings
import utils.CurrencySettings
import app.core2.DarkModeOption
import utils.DarkModeSettings
import app.core2.DialogUtils
import utils.FeaturePreferences
import utils.LanguageSettings
import utils.MeasureUnits
import utils.ProgressDialogUtils
import valuation.ValuationParams

/**
 * A [BottomNavFragment] that shows profile menu for user.
 */
class ProfileFragment : BottomNavFragment(R.layout.profile_fragment_layout), View.OnClickListener {

    companion object

    // Dialogs
    private var progressDialog: ProgressDialog? = null

    private val viewBinding by c_2.f0(
        this,
        { fragment -> ProfileFragmentLayoutBinding.bind(fragment.requireView()) },
        { }
    )

    /**
     * The factory runs on the first read of viewModel and calls requireContext() and
     * requireActivity(), so that first read must come after the fragment is attached. Here it
     * first happens in onViewCreated or in a launcher callback.
     */
    private val viewModel: ProfileViewModel by viewModels {
        ViewModelFactories.create(this) {
            val context = requireContext()
            val activity = requireActivity()
            val userComponent = UserModule.userComponent(context)
            val apiClient = AppDependencies.apiClient(context)
            // The store is shared, so it is created only on first use
            if (LocalStore.instance == null) {
                LocalStore.instance = LocalStore(context)
            }
            // Set just above when it was absent, so the !! holds unless another thread resets the
            // field between the check and this read.
            val localStore = LocalStore.instance!!
            val alertsRepository = Repositories.alerts(context)
            val preferencesStore = androidx.datastore.preferences.protobuf.h1_2.y(context)
            val messagesRepository = Repositories.messages(context)
            val placesRepository = PlacesRepository(context)
            val historyRepository = UiUtils.historyRepository(context)
            val featurePreferences = FeaturePreferences.Store(context)
            val adsDataSource = AdsDataSource(context)
            val adsRepository = AdsRepository(adsDataSource)
            val localityRepository = LocalityModule.localityRepository(context)
            val syncManager = SyncModule.syncManager(context)
            val localPreferences = UserModule.localPreferences(context)
            val activityServices = AppDependencies.activityServices(activity)
            val contentResolver = context.contentResolver
            val userStorage = UserModule.userStorage(context)
            val config = AppSettings.config()
            val darkModeStore = DarkModeSettings.Store(context)
            val countryStore = CountrySettings.Store(context)
            val currencyStore = CurrencySettings.Store(context)
            val languageStore = LanguageSettings.Store()
            val measureStore = MeasureUnits.Store()
            val logoutUseCase = LogoutUseCase(userComponent, syncManager, apiClient)
            // This repository goes to the ViewModel. A second ProfileRepository is built below
            // from the same dependencies for the menu use case, so the two are separate instances.
            val profileRepository = UserModule.profileRepository(
                context.contentResolver,
                AppSettings.config(),
                activityServices,
                userComponent,
                userStorage,
                localPreferences,
                syncManager,
                AppSettings.profileFeatures()
            )
            // Defaults to false so the badge stays off when the boolean resource is missing.
            var sellHouseBadgeEnabled = false
            try {
                sellHouseBadgeEnabled = context.resources.getBoolean(R.bool.is_sell_house_badge_enabled)
            } catch (e: Resources.NotFoundException) {
                // the badge stays disabled when the flag is not defined
            }
            val menuSectionsProvider = MenuSectionsProvider(
                userComponent,
                alertsRepository,
                apiClient,
                preferencesStore,
                sellHouseBadgeEnabled
            )
            val dispatcherProvider = DispatcherProvider()
            val getSectionsUseCase = GetSectionsUseCase(menuSectionsProvider, dispatcherProvider)
            val getDomainSettings = GetDomainSettings(AppSettings)
            val menuProfileRepository = ProfileRepository(
                AppSettings.config(),
                userComponent,
                contentResolver,
                localPreferences,
                syncManager,
                activityServices,
                AppSettings.profileFeatures(),
                userStorage
            )
            val accountManager = userComponent.accountManager
            // Both use cases take the current user through !!, so building the ViewModel throws if
            // getUser() returns null at that moment.
            val getUserProfileUseCase = GetUserProfileUseCase(apiClient, accountManager.getUser()!!)
            val getAlertsUseCase = GetAlertsUseCase(alertsRepository, accountManager.getUser()!!)
            val getLocalitiesUseCase = GetLocalitiesUseCase(localityRepository)
            val getStoredSearchesUseCase = GetStoredSearchesUseCase(localStore)
            val getMessagesUseCase = GetMessagesUseCase(messagesRepository)
            val getPlacesUseCase = GetPlacesUseCase(placesRepository)
            val getHistoryUseCase = GetHistoryUseCase(historyRepository)
            val getFeaturesUseCase = GetFeaturesUseCase(featurePreferences)
            val getAdsUseCase = GetAdsUseCase(adsRepository)
            val getMenuSectionsUseCase = GetMenuSectionsUseCase(
                userComponent,
                menuProfileRepository,
                getUserProfileUseCase,
                getAlertsUseCase,
                getLocalitiesUseCase,
                getStoredSearchesUseCase,
                getMessagesUseCase,
                getPlacesUseCase,
                getHistoryUseCase,
                getFeaturesUseCase,
                getAdsUseCase,
                getDomainSettings
            )
            ProfileViewModel(
                config,
                contentResolver,
                darkModeStore,
                activityServices,
                userComponent,
                countryStore,
                currencyStore,
                languageStore,
                measureStore,
                syncManager,
                logoutUseCase,
                profileRepository,
                getSectionsUseCase,
                getMenuSectionsUseCase
            )
        }
    }

    private var helper: MapperUtils? = null

    /**
     * Adapter of the private area menu section.
     */
    private val menuAdapter = ProfileMenuAdapter { onSectionClick(it) }

    /**
     * Adapter of the user info menu section.
     */
    private val sectionAdapter = ProfileMenuAdapter { onMenuClick(it) }

    private val tracker = d_2()

    // The screen lifecycle observer
    private val screenTracker = ScreenTracking.trackScreen(this, Screen.Profile)

    private var analytics: LoadingDialog? = null
    private var adapter: MenuSectionFactoryConfig? = null

    private lateinit var publishAdFlow: DeferredAction
    private lateinit var appraisalFlow: DeferredAction
    private lateinit var sellFlow: DeferredAction

    private val contactLauncher: ActivityResultLauncher<FeedbackInput> =
        registerForActivityResult(FeedbackContract()) { }

    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for every result, including a cancelled login, so the menu is always reloaded
            // after returning from login or register.
            viewModel.refresh()
        }

    private val languageLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.update(it)
                // The update is applied before recreate so the recreated activity, and the new
                // fragment inside it, read the new language.
                requireActivity().recreate()
            }
        }

    private val countryLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.update(it)
                requireActivity().recreate()
            }
        }

    private val currencyLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                // Currency and measure changes only refresh the ViewModel, without recreating the
                // activity as the language and country pickers do.
                viewModel.update(it)
                viewModel.refresh()
            }
        }

    private val measureLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.update(it)
                viewModel.refresh()
            }
        }

    private val userInfoLauncher: ActivityResultLauncher<SilentLoginResultInput> =
        registerForActivityResult(SilentLoginContract()) { result ->
            result?.let { refresh() }
        }

    private val darkModeLauncher: ActivityResultLauncher<PickerResultInput> =
        registerForActivityResult(PickerResultContract()) { result ->
            result?.let {
                viewModel.update(it)
                // This uses ActivityCompat.recreate, unlike the language and country pickers,
                // which call recreate() on the activity directly.
                ActivityCompat.recreate(requireActivity())
            }
        }

    // region > Override Methods

    override fun onAttach(activity: Context) {
        // Both helpers are rebuilt on every attach, so they hold the context of the current
        // activity.
        super.onAttach(activity)
        // Set dependencies
        helper = MapperUtils(activity)
        analytics = LoadingDialog(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val userComponent = UserModule.userComponent(activity)
        // The three flows need this fragment for the login step and the activity for the start
        // step. They are lateinit and must be set before the MenuSectionFactoryConfig below, which
        // captures them.
        publishAdFlow = DeferredAction(
            userComponent,
            PublishAdLoginStep(PublishAdLoginCallback(this)),
            PublishAdStartStep(PublishAdStartCallback(activity))
        )
        appraisalFlow = DeferredAction(
            userComponent,
            AppraisalLoginStep(AppraisalLoginCallback(this)),
            AppraisalStartStep(AppraisalStartCallback(activity))
        )
        sellFlow = DeferredAction(
            userComponent,
            SellLoginStep(SellLoginCallback(this)),
            SellStartStep(SellStartCallback(activity))
        )
        // The host is null when the activity is not a BottomNavHost; the saved ads, messages,
        // saved searches and recent ads actions then do nothing.
        val host = activity as? BottomNavHost
        // Create UI adapter & configuration
        adapter = MenuSectionFactoryConfig(
            publishAdFlow,
            appraisalFlow,
            sellFlow,
            { host?.showSavedAds() },
            { ProfileNavigator.openBlacklistedAds(activity) },
            { host?.showMessages() },
            { host?.showSavedSearches() },
            { host?.showRecentAds() },
            { ProfileNavigator.openPublishedAds(activity) },
            PropertyValuationsLauncher(activity),
            tracker
        )

        progressDialog = ProgressDialogUtils.create(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view lifecycle, so screen tracking follows the view rather
        // than the fragment instance.
        viewLifecycleOwner.lifecycle.addObserver(screenTracker.value)

        val iconColor = UiUtils.iconColor(requireContext())

        with(viewBinding) {
            profileLanguage.setIconDrawable(R.drawable.ic_world, iconColor)
            profileCountrySelector.setIconDrawable(R.drawable.ic_flag, iconColor)
            darkModeSelector.setIconDrawable(R.drawable.ic_moon, iconColor)
            profileCurrencySelector.setIconDrawable(R.drawable.ic_money, iconColor)
            profileMeasureSelector.setIconDrawable(R.drawable.ic_size, iconColor)

            // This label check must match the one in the contact-us click handler, or the label
            // and the action taken will disagree.
            val supportUrl = AppSettings.config().getSupportUrl()
            this.profileContactUs.setText(
                if (!supportUrl.isNullOrBlank()) {
                    R.string._supporto
                } else {
                    R.string._commenta_e_segnala_errori
                }
            )
        }

        with(viewBinding.privateAreaMenuSection) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = menuAdapter
            // With no item animator, each submitted list is shown without change animations.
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

        // The collection is cancelled when the view is destroyed, so the adapters are never fed
        // after that. It keeps running while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                menuAdapter.submitList(state.privateArea)
                sectionAdapter.submitList(state.userInfo)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.profile_country_selector -> {
                LauncherUtils.launchSafely(
                    countryLauncher,
                    PickerResultInput(PickerActivity.createCountryIntent(requireContext())),
                    requireActivity()
                )
            }

            R.id.profile_language -> {
                LauncherUtils.launchSafely(
                    languageLauncher,
                    PickerResultInput(PickerActivity.createLanguageIntent(requireContext())),
                    requireActivity()
                )
            }

            R.id.dark_mode_selector -> {
                val context = requireContext()
                val title = context.getString(R.string._modalita_notte)
                // This order sets the order of rows in the picker; the current setting's key marks
                // the preselected row.
                val options = arrayOf(DarkModeOption.Light, DarkModeOption.Dark, DarkModeOption.System)
                val elements: List<Parcelable> = options.map {
                    SelectorItem(it.key, context.getString(it.labelRes))
                }
                val intent = PickerActivity.createIntent(
                    context,
                    title,
                    elements.toTypedArray(),
                    DarkModeSettings.current().key
                ).apply { action = "change_dark_mode" }
                LauncherUtils.launchSafely(darkModeLauncher, PickerResultInput(intent), requireActivity())
            }

            R.id.profile_currency_selector -> {
                LauncherUtils.launchSafely(
                    currencyLauncher,
                    PickerResultInput(PickerActivity.createCurrencyIntent(requireContext())),
                    requireActivity()
                )
            }

            R.id.profile_measure_selector -> {
                val context = requireContext()
                val title = context.getString(R.string._sistema_di_misura)
                val elements: List<Parcelable> = MeasureUnits.units.map {
                    SelectorItem(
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
                val intent = PickerActivity.createIntent(
                    context,
                    title,
                    elements.toTypedArray(),
                    MeasureUnits.selected()
                ).apply { action = "change_measure_unit" }
                LauncherUtils.launchSafely(measureLauncher, PickerResultInput(intent), requireActivity())
            }

            R.id.profile_contact_us -> {
                // The event is tracked before the branch, so it is counted whether the support
                // page or the feedback form opens.
                viewModel.eventTracker.track(ContactUsEvent)
                val supportUrl = AppSettings.config().getSupportUrl()
                if (!supportUrl.isNullOrBlank()) {
                    AppSettings.support().open()
                } else {
                    LauncherUtils.launchSafely(contactLauncher, FeedbackInput(), requireActivity())
                }
            }

            R.id.profile_about -> {
                activity?.let {
                    IntentUtils.startActivitySafely(
                        this,
                        WebViewSlidingActivity.createIntent(it, c_2.s(), null, 3)
                    )
                }
            }

            R.id.profile_payoff -> {
                activity?.let {
                    // The base and the path are joined with no separator, so any slash between
                    // them must come from one of the two strings.
                    val url = c_2.B() + AppSettings.config().getPayoffPath()
                    IntentUtils.startActivitySafely(
                        this,
                        WebViewSlidingActivity.createIntent(it, url, null, 3)
                    )
                }
            }

            R.id.profile_terms_conditions -> {
                startActivity(
                    Intent(context, TermsPrivacyActivity::class.java)
                )
            }

            R.id.profile_agency_services -> {
                Analytics.track(AgencyServicesEvent)
                activity?.let {
                    IntentUtils.startActivitySafely(
                        this,
                        WebViewSlidingActivity.createIntent(it, c_2.t(), null, 3)
                    )
                }
            }

            R.id.profile_user_info_view -> {
                val url = c_2.B() + AppSettings.config().getUserInfoPath()
                silentLogin(url)
            }

            R.id.profile_logout_view -> {
                // The dialog cannot be cancelled, so only the yes or no button closes it. Logout
                // runs only on yes.
                DialogUtils.builder(context).apply {
                    setCancelable(false)
                    setText(R.string._confermi_di_voler_uscire_)
                    setPositiveActionButton(R.string._si) { _, _ -> viewModel.logout() }
                    setNegativeActionButton(R.string._no) { dialog, _ -> dialog.dismiss() }
                    show()
                }
            }

            R.id.profile_version -> {
                // The action name is built from this app's package name, so it matches only a
                // component declared with that same prefix.
                val intent = Intent("${requireContext().packageName}.ACTION_OPEN_CONTROL_CENTER")
                    .putExtra("extra_app_id", 0)
                startActivity(intent)
            }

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
        // Login and register share loginLauncher, so both refresh the menu when they return.
        LauncherUtils.launchSafely(
            loginLauncher,
            LoginActivity.createIntent(requireContext(), 0, LoginSource.Menu, initialFragment),
            requireActivity()
        )
    }

    // region > Private Methods

    private fun showRegister() {
        LauncherUtils.launchSafely(
            loginLauncher,
            LoginActivity.createIntent(requireContext(), 1, LoginSource.Menu, null),
            requireActivity()
        )
    }

    private fun silentLogin(url: String) {
        // The result of this launch is handled by userInfoLauncher, which refreshes only on a
        // non-null result.
        val result = SilentLoginResultInput(url)
        userInfoLauncher.launch(result)
    }

    /**
     * Update the user interface.
     */
    private fun refresh() {
        viewModel.refresh()
    }

    // endregion

    // region > Click Perform Methods

    private val onSectionClick: (MenuItem) -> Unit = { item: MenuItem ->
        when (item) {
            is MenuItem.PublishListingItem -> {
                // The adapter is null until onCreate has run, so clicks that arrive earlier are
                // ignored. Each branch logs first, then starts its flow, then stores the index.
                adapter?.also {
                    it.analyticsLogger.b()

                    it.profileSection.start()

                    it.selectedIndex = 1
                }
            }
            is MenuItem.SellHouseItem -> {
                adapter?.also {
                    it.analyticsLogger.i()

                    it.alertsSection.start()

                    it.selectedIndex = 2
                }
            }
            is MenuItem.ValuateHouseItem -> {
                adapter?.also {
                    // ValuateHouseItem and PropertyValuationsItem both log through k().
                    it.analyticsLogger.k()

                    it.listingsSection.start()

                    it.selectedIndex = 0
                }
            }

            is MenuItem.IntentMenuItem -> {
                // The item's own intent is started as-is with startActivity.
                startActivity(item.intent)
            }
            else -> {
            }
        }
    }

    /**
     * The adapters above call this only when a row is clicked, after construction has finished.
     * Declaring it below them therefore never hands them a null.
     */
    private val onMenuClick: (MenuItem) -> Unit = { item: MenuItem ->
        when (item) {
            is MenuItem.SavedAdsItem -> {
                adapter?.also {
                    it.analyticsLogger.h()

                    it.userSection.open()
                }
            }
            is MenuItem.SavedSearchesItem -> {
                adapter?.also {
                    it.analyticsLogger.g()

                    it.savedSearchesRepository.open()
                }
            }

            is MenuItem.BlacklistedAdsItem -> {
                adapter?.also {
                    it.analyticsLogger.j()
                    it.sectionsRepository.open()
                }
            }
            is MenuItem.RecentAdsItem -> {
                adapter?.also {
                    it.analyticsLogger.e()
                    it.valuationsRepository.open()
                }
            }

            is MenuItem.MessagesItem -> {
                adapter?.also {
                    it.analyticsLogger.f()
                    it.savedAdsRepository.open()
                }
            }

            is MenuItem.PropertyValuationsItem -> {
                adapter?.also {
                    it.analyticsLogger.k()
                    // The valuations entry is opened with the default query parameters. It does
                    // not go through the appraisal flow used by ValuateHouseItem.
                    it.featureFlags.invoke(ValuationParams.defaultQueryParams)
                }
            }

            is MenuItem.PublishedAdsItem -> {
                adapter?.also {
                    it.analyticsLogger.d()
                    it.publishedAdsRepository.open()
                }
            }
            is MenuItem.IntentMenuItem -> {
                startActivity(item.intent)
            }
            else -> {
            }
        }
    }

    // endregion
}
