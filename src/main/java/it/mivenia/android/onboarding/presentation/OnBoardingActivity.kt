/*
 * Runs onboarding as a pager of pages inside a full-screen activity, with page changes driven by
 * code rather than by swiping. The view model is built lazily from application-level settings,
 * user, network and geo-database helpers, and saved state. After onCreate attaches the adapter, a
 * coroutine tied to the activity lifecycle observes UI state through ObserveUiStateCoroutine, and
 * the launch is tracked in analytics. Back presses are swallowed, and a configuration change sets
 * the view model's progress flag.
 */
package it.mivenia.android.onboarding.presentation

import android.app.ProgressDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import analytics.onboarding.OnBoardingLaunched
import app.main.ViewBindingActivity
import app.core2.CountryHelper
import core.BaseApplicationContract
import app.navigation.NavModule
import app.ui.binding.PagerBinding
import geo.sync2.CityDatabaseDeleter
import geo.reset.ResetGeoDbUseCase
import it.mivenia.android.domain.AppProvider
import kotlinx.coroutines.launch
import onboarding2.OnBoardingView
import lu.lorbevan.android.R
import app.network.session.AndroidNetworkChecker
import app.onboarding.ui.ObserveUiStateCoroutine
import app.onboarding.ui.OnBoardingPagerAdapter
import app.onboarding.ui.OnBoardingViewModel
import app.settings.AppPreferences
import r2.ViewFinder.findChildViewById as findChildById
import app.session.api.UserProviders
import app.util.viewModelFactory

class OnBoardingActivity : ViewBindingActivity<PagerBinding>() {
    var binding2: OnBoardingView? = null
    var progressDialog: ProgressDialog? = null
    internal val adapter = OnBoardingPagerAdapter(this, OnBoardingPagerAdapter.PageDiffCallback)
    /**
     * The factory runs only on first access of viewModel, so these dependencies are created once
     * per view model, not per activity instance; the lambda's argument is handed over as the saved
     * state handle.
     */
    internal val viewModel: OnBoardingViewModel by viewModels {
        viewModelFactory(this) {
            val app = applicationContext as BaseApplicationContract
            val settings = app.cachedSettings(AppProvider.settingsSource())
            val searchStore = NavModule.createSearchStore(applicationContext)
            val countryProvider = CountryHelper.DefaultCountryProvider(this@OnBoardingActivity)
            val userProvider = UserProviders.createUserManager(
                applicationContext
            )
            val preferences = AppPreferences(applicationContext)
            val cityDatabaseDeleter = CityDatabaseDeleter(applicationContext)
            val resetGeoDbUseCase = ResetGeoDbUseCase(cityDatabaseDeleter)
            val appSettings = AppProvider.appSettings()
            val networkChecker = AndroidNetworkChecker(applicationContext)
            val onBoardingPageProvider = b4.b_2()
            val termsPrivacyProvider = AppProvider.provider.getTermsPrivacyView()

            OnBoardingViewModel(
                savedStateHandle = it,
                localeInfo = searchStore,
                countryProvider = countryProvider,
                userSessionProvider = userProvider,
                appPreferences = preferences,
                resetGeoDbUseCase = resetGeoDbUseCase,
                tempConfiguration = settings,
                appConfig = appSettings,
                networkChecker = networkChecker,
                environment = onBoardingPageProvider,
                termsPrivacyView = termsPrivacyProvider
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initListeners(savedInstanceState: Bundle?) {}

    /**
     * The view must contain the frame_on_boarding ViewStub and the view_pager_on_boarding pager;
     * missingId always names the first absent one, so if the stub exists but the pager does not,
     * the error names the pager.
     */
    override fun inflateBinding(inflater: LayoutInflater): PagerBinding {
        val view = inflater.inflate(R.layout.on_boarding_activity, null, false)
        var missingId = R.id.frame_on_boarding
        if ((findChildById(R.id.frame_on_boarding, view) as ViewStub?) != null) {
            missingId = R.id.view_pager_on_boarding
            val pager = findChildById(R.id.view_pager_on_boarding, view) as ViewPager2?
            if (pager != null) {
                return PagerBinding(view as RelativeLayout, pager)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * No super call, so the default back handling never runs and back does nothing on this screen.
     */
    override fun onBackPressed() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Turns progress on with each configuration change; nothing here turns it off again.
        viewModel.progressVisibleState.value = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding.pager) {
            // Inside with(binding.pager) a bare adapter would mean the pager's own property, so
            // the activity's field is named explicitly.
            adapter = this@OnBoardingActivity.adapter
            // Swiping is off, so pages change only when the code sets the current item.
            isUserInputEnabled = false
        }

        // lifecycleScope cancels this observer when the activity is destroyed.
        lifecycleScope.launch { ObserveUiStateCoroutine(this@OnBoardingActivity)() }

        viewModel.analytics.track(OnBoardingLaunched.event)
        // Zero resource IDs turn off the transition animation for this activity.
        overridePendingTransition(0, 0)
    }
}
