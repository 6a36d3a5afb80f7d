/*
 * Builds AgencyDetailViewModel when the view-model factory asks for it, wiring services, data
 * sources, repositories and use cases by hand. It copies the fragment's agency parameters into the
 * SavedStateHandle, then passes that handle to both AgencyContactHandler and the view model. The
 * factory runs this only when no view model exists yet for the fragment, so the graph is built and
 * the arguments are copied once per view model. It calls requireContext() and reads agencyParams,
 * so the fragment must be attached and have valid arguments. Several collaborators, such as the ad
 * helper, SessionRepository, UserSettings.Storage and DispatcherProvider, are created separately
 * at each place they are needed.
 */
package it.mivenia.android.agency.presentation

import account.AccountInjector
import adinjection.AdInjector
import admapping.AdFormatter
import admapping.AdsListTracker
import admapping.AdsMapper
import adparsing.AdJsonParser
import adsapi.AdsListService
import adsapi.AdsSearchService
import adsapi.AdsService
import adsapi.AdsVisitService
import adscollection.AdsListManager
import adscollection.AdsListSettings
import adsdata.AdsRemoteDataSource
import adsdata.AdsRepository
import adsformat.AdsPagingSource
import adsformat.FormatAdUseCase
import adslist.AdsListDataSource
import adsresponse.AdsResponseMapper
import adsusecase.GetAdsUseCase
import agencyapi.AgencyService
import agencydata.AgencyRemoteDataSource
import agencydata.AgencyRepository
import obnevan.AgencyContactHandler
import agencyusecase.GetAgencyUseCase
import app.analytics2.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import appinjection.AppInjector
import contactform.ContactFormValidator
import core.RetrofitProvider
import dispatchers.DispatcherProvider
import it.mivenia.android.domain.ServiceLocator
import report.ReportUseCase
import screentracking.TrackScreenUseCase
import session.SessionRepository
import settings.UserSettings
import trackinginjection.TrackingInjector

/**
 * Holds the fragment so the graph can read its context, agencyParams and trackingScreen at
 * creation time.
 */
class ViewModelInitializer(
    private val fragment: AgencyDetailFragment
) : (SavedStateHandle) -> AgencyDetailViewModel {
    override fun invoke(savedStateHandle: SavedStateHandle): AgencyDetailViewModel {
        val context = fragment.requireContext()
        val gson = ServiceLocator.gson()
        val adDiskRepository = AdInjector.adDiskRepository(context, gson, null)
        val httpClient = ServiceLocator.dependencies().httpClient()
        val userRepository = AccountInjector.userRepository(context)
        val adHelper = AdInjector.adHelper(context)
        val adsMapper = AdsMapper(context, httpClient, userRepository, adHelper)
        val adsService = RetrofitProvider.retrofit().create(AdsService::class.java)
        // The search service comes from the secondary Retrofit instance. The other services share
        // the primary one.
        val adsSearchService = RetrofitProvider.secondaryRetrofit().create(AdsSearchService::class.java)
        val responseGson = ServiceLocator.gson()
        val responseMapper = AdsResponseMapper(adsMapper, responseGson)
        val dataSourceGson = ServiceLocator.gson()
        val sessionHttpClient = ServiceLocator.dependencies().httpClient()
        val sessionRepository = SessionRepository(context, sessionHttpClient)
        val parserAdHelper = AdInjector.adHelper(context)
        val adJsonParser = AdJsonParser(gson, parserAdHelper)
        val connectivity = AppInjector.connectivity(context)
        val adsVisitService = RetrofitProvider.retrofit().create(AdsVisitService::class.java)
        val preferences = AppInjector.preferences(context)
        val remoteDataSource = AdsRemoteDataSource(
            adsService,
            adsSearchService,
            responseMapper,
            dataSourceGson,
            sessionRepository,
            adsMapper,
            adJsonParser,
            connectivity,
            adsVisitService,
            preferences,
        )
        val adsListService = RetrofitProvider.retrofit().create(AdsListService::class.java)
        val adsListDataSource = AdsListDataSource(adsListService)
        val logger = ServiceLocator.logger()
        // Lazy, so this ad helper is only created when the repository first asks for it.
        val lazyAdHelper = lazy { AdInjector.adHelper(context) }
        val adsRepository = AdsRepository(
            adDiskRepository,
            remoteDataSource,
            adsListDataSource,
            logger,
            lazyAdHelper,
            DispatcherProvider(),
        )
        // Falls back to the fragment's context when applicationContext is null.
        val settingsStorage = UserSettings.Storage(context.applicationContext ?: context)
        val adsListSettings = AdsListSettings(settingsStorage)
        val formatterAdHelper = AdInjector.adHelper(context)
        val adFormatter = AdFormatter(formatterAdHelper)
        val eventTracker = TrackingInjector.eventTracker(context)

        // Expose the screen arguments to the ViewModel
        val params = fragment.agencyParams
        // These keys are the only link between the arguments and the classes that receive this
        // handle. Renaming a key here requires the same change wherever it is read.
        savedStateHandle["arg_agency_id"] = params.agencyId
        savedStateHandle["arg_court_id"] = params.courtId
        savedStateHandle["arg_agency_name"] = params.agencyName
        savedStateHandle["arg_agency_logo"] = params.agencyLogo
        val source = params.adInfo
        // With no adInfo, all three source entries are written as null and are not left absent.
        savedStateHandle["arg_src_contract"] = source?.contract
        savedStateHandle["arg_src_category"] = source?.category
        savedStateHandle["arg_src_auction"] = source?.isAuction

        val dispatchers = DispatcherProvider()
        val agencyService = RetrofitProvider.retrofit().create(AgencyService::class.java)
        val agencyRemoteDataSource = AgencyRemoteDataSource(agencyService)
        val agencyRepository = AgencyRepository(agencyRemoteDataSource, DispatcherProvider())
        val getAgency = GetAgencyUseCase(agencyRepository)
        val getAds = GetAdsUseCase(adsRepository, dispatchers)
        val trackingScreen = fragment.trackingScreen
        val adsListTracker = AdsListTracker()
        val tracker = AnalyticsManager
        val adsPagingSource = AdsPagingSource(adsRepository)
        val adsListManager = AdsListManager(4, adsListTracker, tracker, adsListSettings, adsPagingSource)
        val contactHttpClient = ServiceLocator.dependencies().httpClient()
        val contactSessionRepository = SessionRepository(context, contactHttpClient)
        val contactSettingsStorage = UserSettings.Storage(context.applicationContext ?: context)
        val contactFormValidator = ContactFormValidator()
        val formatAd = FormatAdUseCase(adFormatter, dispatchers)
        val screenTracker = TrackingInjector.screenTracker(fragment.requireContext())
        val trackScreen = TrackScreenUseCase(screenTracker, dispatchers)
        // Gets the same savedStateHandle as the view model, so both see the arguments written
        // above.
        val contactHandler = AgencyContactHandler(
            adFormatter,
            contactSettingsStorage,
            contactFormValidator,
            formatAd,
            trackScreen,
            eventTracker,
            contactSessionRepository,
            savedStateHandle,
        )
        val reportSource = com.google.gson.internal.d_2.z()
        val reportUseCase = ReportUseCase(reportSource, DispatcherProvider())
        // The handle passed here is the one filled above, so the view model's first reads already
        // find the agency id, court id, name, logo and source fields.
        return AgencyDetailViewModel(
            getAgency,
            getAds,
            trackingScreen,
            adsListManager,
            contactHandler,
            eventTracker,
            reportUseCase,
            savedStateHandle,
            dispatchers,
        )
    }
}
