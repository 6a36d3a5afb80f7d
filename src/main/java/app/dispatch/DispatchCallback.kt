/*
 * Routes many unrelated callback interfaces through one class: each instance holds a `target`
 * object and an integer `kind`, and every callback method casts `target` to the type it expects
 * before acting on it. `onResult` and `onClick` use `kind` to choose a branch, and every other
 * method ignores it. A wrong pairing of target and callback fails with a ClassCastException when
 * the callback fires, not when the instance is built. The longest path, `onDownloaded`, parses a
 * downloaded weights file into tensors, renames their keys, builds a `PredictionModel`, and then
 * fetches or reuses a rule file for each listed model.
 */
package app.dispatch

import a9.ModelFiles
import a9.ModelRegistry
import a9.PredictionModel
import com.facebook.appevents.ml.MTensor as Tensor
import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.locality.search.LocationActivityResultOutput
import app.agency.map.AgencyMapEvent
import search.results.RowSearch
import app.telviro.BookVisitResultOutput
import com.braze.Braze
import com.braze.IBrazeEndpointProvider
import com.braze.b
import com.google.android.gms.maps.model.CameraPosition
import com.google.firebase.messaging.FirebaseMessaging
import auth.google.GoogleSignInController
import kotlinx.coroutines.flow.update
import auth.social.SocialUser
import onboarding.country.OnBoardingCountryFragment
import onboarding.country.OnBoardingCountryUiState
import profile.login.LoginState
import ty.WebViewFragment
import java.util.Arrays as ArrayOperations
import androidx.activity.result.ActivityResult
import activityresult.ResultCallback
import app.gallery.GalleryHideAnimatorListener
import app.gallery.GalleryShowAnimatorListener
import app.onboarding.language.OnBoardingLanguageFragment
import kotlin.text.Charsets as CharsetConstants
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.sentry.l3_2
import io.sentry.u0_2
import io.sentry.v0_2
import io.sentry.y1_2
import io.sentry.z1_2
import gallery.ScaleListener
import it.mivenia.android.ContextualException
import it.mivenia.android.SignInCanceledException
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.agency.presentation.map.AgencyMapFragment
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SearchModeFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.media.gallery.GalleryView
import it.mivenia.android.profile.login.LoginFragment
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.EditSearchFragment
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import app.tracking2.CrashGuard
import ad.list.AdsListViewModel
import app.home.analytics.HomeSavedSearchesClickedEvent
import app.core2.ViewAnimations
import resolution.DatabaseSchemaHelper
import resolution.EventDatabaseStore
import analytics2.LanguageChangedEvent
import databinding.GalleryViewBinding
import org.json.JSONObject
import messaging.threads.MessagingThreadsFragment
import profile.ProfileFragment
import profile.ProfileViewModel
import logging.Log2
import zalroRia.VisitRequestSentDetail
import app.analytics2.AnalyticsManager
import app.session.api.LoginBaseFragment
import x4.RuleFileCallback
import app.filters.FiltersAdapter
import picker.PickerResultOutput
import z8.DownloadTask
import com.google.android.gms.maps.GoogleMap as MapController
import consent3.DidomiConsentManager
import app.ui.rows.CheckboxRow

/**
 * The constructor checks neither value, so the caller must pass a `target` whose type matches the
 * callback that will fire and, for `onResult` and `onClick`, the `kind` of that branch.
 */
class DispatchCallback(
    val target: Any?,
    val kind: Int
) : IBrazeEndpointProvider, DownloadTask.Callback, EventDatabaseStore.DatabaseProducer, Continuation<Any?, Any?>,
    OnSuccessListener<Any?>, u0_2.b_2, z1_2, ResultCallback, DidomiCallable,
    FilterCheckboxGroupLayout.OnCheckboxChangedListener, HomepageSectionView.OnShowAllClickListener, ScaleListener,
    MapController.OnCameraChangeListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The task is never inspected, so one count of the latch is released whether the task
     * succeeded, failed or was cancelled; the continuation always yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }

    override fun onCheckedChanged(item: CheckboxRow?, checked: Boolean) {
        val adapter = target as FiltersAdapter
        // A null row throws a NullPointerException here instead of reaching the adapter's handler.
        adapter.onCheckedChanged.invoke(item!!, checked)
    }

    /**
     * Any kind not listed here falls through to the EditSearchFragment branch, so a new result type
     * must get its own branch.
     */
    override fun onResult(value: Any?) {
        when (kind) {
            8 -> {
                // The ad is looked up again by its list position, because the list may have
                // changed while the booking screen was open.
                val fragment = target as AdsListFragment
                val result = value as BookVisitResultOutput?
                if (result != null) {
                    val source: AdsListViewModel = fragment.viewModel
                    val position = result.position
                    val ad: Ad? = source.getAdAt(position)

                    val adId: String? = ad?.id
                    val expectedId = result.adId
                    // On a mismatch the IDs are logged, but the contact still goes ahead with
                    // whatever ad now sits at that position; the tracking event fires for every
                    // non-null result.
                    if (expectedId == adId) {
                        if (ad != null) {
                            fragment.presenter.contact(ad)
                        }
                    } else {
                        val actualId = ad?.id
                        val list = com.google.gson.internal.c_2.H(
                            "position=" + position + ", expectedId=" + expectedId + ", actualId=" + actualId
                        )
                        Log2.logThrowable(
                            "AdsListFragment",
                            ContextualException("Invalid ID in Book Visit Callback", null, list)
                        )
                        if (ad != null) {
                            fragment.presenter.contact(ad)
                        }
                    }
                    AnalyticsManager.track(VisitRequestSentDetail)
                }
            }

            9 -> {
                val fragment = target as AgencyMapFragment
                val result = value as BookVisitResultOutput?
                if (result != null) {
                    val viewModel = fragment.viewModel
                    val pagedAd = viewModel.pagedAd
                    if (pagedAd != null) {
                        val ad = pagedAd.ad
                        if (ad != null) {
                            // The event is emitted only when the view model holds a paged ad and
                            // that ad is non-null; otherwise the result is silently dropped.
                            viewModel.events.tryEmit(AgencyMapEvent.BookingVisitCreated(ad))
                        }
                    }
                }
            }

            13 -> {
                val activity = target as SelectLocalityActivity
                val permissions = value as Map<*, *>
                // Comparing with `true` means a missing key, or a non-Boolean value, counts as
                // denied; either permission alone is enough to continue.
                val fine = permissions["android.permission.ACCESS_FINE_LOCATION"] == true
                val coarse = permissions["android.permission.ACCESS_COARSE_LOCATION"] == true
                if (fine || coarse) {
                    activity.showDrawnAreaLoading()
                } else {
                    activity.showLocationPermissionDialog()
                }
            }

            17 -> {
                val fragment = target as OnBoardingCountryFragment
                val result = value as PickerResultOutput?
                if (result != null) {
                    val viewModel = fragment.sharedViewModel
                    var country: String? = result.element?.key
                    val countryProvider = viewModel.regionProvider
                    // With no picked element, the provider's default country is used, and the `!!`
                    // below assumes that default is not null.
                    if (country == null) {
                        country = countryProvider.getDefaultCountry()
                    }
                    val state = viewModel.pagerUiState
                    // This compare-and-set loop rereads the state and retries until no concurrent
                    // update slipped in, so the image key change cannot overwrite another writer's
                    // change.
                    do {
                        val current = state.value
                        val lowercaseCountry = country!!.lowercase()
                    } while (!state.compareAndSet(current, current.copy(countryImageKey = lowercaseCountry)))
                    // The provider is updated before the configuration is published and the
                    // countries are reloaded, so the reload sees the chosen country.
                    countryProvider.setCountry(country!!)
                    val config = viewModel.tempConfiguration
                    AppProvider.config = config
                    countryProvider.reloadCountries()
                    val remote = viewModel.appConfig
                    val baseUrl = remote.appId
                    val onBoarding = viewModel.onboardingRepository
                    onBoarding.setToken(baseUrl)
                    onBoarding.setAppId(remote.getSuffix())
                    val countryVm = fragment.countryViewModel
                    // The label is read after `setCountry` and `reloadCountries`, and it replaces
                    // the whole UI state instead of copying it.
                    do {
                        val countryState = countryVm.mutableState
                        val currentCountryState = countryState.value
                        val currentCountry = countryVm.countryProvider.getCountryLabel()
                    } while (!countryState.compareAndSet(currentCountryState, OnBoardingCountryUiState(currentCountry)))
                }
            }

            23 -> {
                val fragment = target as WebViewFragment
                val result = value as ActivityResult
                // -1 is the platform's `Activity.RESULT_OK`; any other code leaves both the web
                // view and the hosting activity's result untouched.
                if (result.resultCode == -1) {
                    fragment.binding.webView.reload()
                    val activity: Activity? = fragment.activity
                    activity?.setResult(-1, result.data)
                }
            }

            19 -> {
                val delegate = target as LoginBaseFragment
                val result = value as ActivityResult
                val intent: Intent? = result.data
                // The progress indicator is dismissed before the data is checked, so it closes
                // even when the result carries no intent.
                delegate.dismissProgress()
                if (intent != null) {
                    val outcome = (delegate.signInClient.value as GoogleSignInController).resolveSignInResult(intent)
                    if (outcome is Result.Success) {
                        delegate.viewModel.startSocialLogin(outcome.value as SocialUser)
                    } else if (outcome is Result.Failure) {
                        val error = outcome.error
                        // A user cancellation ends quietly, while any other failure is logged and
                        // switches the UI to the generic login error.
                        if (error !is SignInCanceledException) {
                            Log2.warning("LoginDelegate", error.toString())
                            delegate.viewModel.mutableUiState.value = LoginState.LoginError.Generic
                        }
                    }
                }
            }

            18 -> {
                val fragment = target as OnBoardingLanguageFragment
                val result = value as PickerResultOutput?
                if (result != null) {
                    val language = result.element
                    if (language != null) {
                        val viewModel = fragment.viewModel
                        val languageKey = language.key
                        viewModel.tabsProvider.setLanguage(languageKey)
                        // `recreate` runs after the language is stored; the lines that follow
                        // still run on this instance and update the shared view model state.
                        fragment.requireActivity().recreate()
                        viewModel.pagerUiState.update { it.copy(languageImageKey = languageKey.lowercase()) }
                        val countryProvider = viewModel.regionProvider
                        // The country is derived from the chosen language key, and the pager is
                        // re-enabled only after the configuration is republished and the countries
                        // are reloaded.
                        countryProvider.setCountry(countryProvider.findCountry(languageKey))
                        val config = viewModel.tempConfiguration
                        AppProvider.config = config
                        countryProvider.reloadCountries()
                        viewModel.pagerEnabledState.value = true
                    }
                }
            }

            21 -> {
                val fragment = target as ProfileFragment
                val result = value as PickerResultOutput?
                if (result != null) {
                    val language = result.element
                    if (language != null) {
                        val viewModel: ProfileViewModel = fragment.viewModel
                        val languageKey = language.key
                        viewModel.updateLanguage(result)
                        fragment.requireActivity().recreate()
                        viewModel.refresh()
                    }
                }
                // This tracking call sits outside the null checks, so the event is recorded for
                // every kind 21 callback, even when nothing was picked.
                val viewModel: ProfileViewModel = fragment.viewModel
                val event = LanguageChangedEvent.LANGUAGE_CHANGED
                viewModel.eventTracker.track(event)
            }

            20 -> {
                val fragment = target as LoginFragment
                val result = value as ActivityResult?
                fragment.oneTapWrapper.onActivityResult(result!!)
            }

            else -> {
                val fragment = target as EditSearchFragment
                val result = value as LocationActivityResultOutput?
                if (result != null) {
                    val presenter = fragment.presenter
                    val location: Location = result.location
                    // The flag is set before the update is tried, so the search counts as changed
                    // even when the update returns null.
                    presenter.hasChanges = true
                    val manager = presenter.runtimeEnvironmentFactory.getStore()
                    var closeCause: Throwable? = null
                    try {
                        val search: Search? = manager.updateSearchLocation(presenter.search, location)
                        if (search != null) {
                            presenter.search = search
                            // A failing detail fetch is logged and swallowed, so the new search
                            // stays stored while the shown results are not refreshed.
                            val row: RowSearch? = try {
                                manager.fetchDetail(search, "saved_search")
                            } catch (e: Exception) {
                                Log2.logThrowable("RowSearchManager", e)
                                null
                            }
                            if (row != null) {
                                presenter.view.showSearchResults(row)
                            }
                        }
                    } catch (e: Throwable) {
                        // The thrown cause is recorded before it is rethrown so that the `finally`
                        // step receives it along with the store.
                        closeCause = e
                        throw e
                    } finally {
                        // This runs on every path, success or failure, with `closeCause` left null
                        // when nothing was thrown.
                        com.google.gson.internal.d_2.n(manager, closeCause)
                    }
                }
            }
        }
    }

    override fun call() {
        // Once the SDK is ready, the user's stored vendor choices are applied.
        val manager = target as DidomiConsentManager
        manager.syncVendors()
    }

    override fun onSuccess(value: Any?) {
        val instance = target as FirebaseMessaging
        val message = value as com.google.firebase.messaging.m0_2
        message.e(instance)
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
        // The map type is set again on every camera change, not just once.
        val map = target as MapController
        map.setMapType(1)
    }

    override fun onClick(view: View) {
        when (kind) {
            // Any kind other than 12 is handled as a home page click.
            12 -> {
                val fragment = target as SearchModeFragment
                fragment.viewModel.onRecentSearchesClick()
            }

            else -> {
                val fragment = target as HomePageFragment
                fragment.viewModel.actionChannel.track(HomeSavedSearchesClickedEvent.SAVED_SEARCHES)
                // The tab opens only when a home listener is attached; the tracking event is sent
                // either way.
                fragment.homeListener?.openHomeTab()
            }
        }
    }

    override fun g(): Any? {
        val contents = target as v0_2
        return contents.W()
    }

    override fun onScaleChanged(scaled: Boolean) {
        val gallery = target as GalleryView
        val running: Animator? = gallery.fadeAnimator
        // Listeners are removed before the cancel, so that the running fade's hide or show
        // listener does not react to the cancel and fight the new fade.
        if (running != null && running.isRunning) {
            gallery.fadeAnimator!!.removeAllListeners()
            gallery.fadeAnimator!!.cancel()
        }
        val binding: GalleryViewBinding = gallery.binding

        if (scaled) {
            binding.galleryPager.setUserInputEnabled(false)
            val views = arrayOfNulls<View>(2)
            val photoList: View = binding.galleryPhotoList
            views[0] = photoList
            val counter: TextView = binding.galleryItemsCounter
            views[1] = counter
            // The fade starts from the photo list's current alpha, so an interrupted fade carries
            // on from where it stopped instead of jumping; while zoomed, paging is disabled.
            val set: AnimatorSet = ViewAnimations.fade(com.google.gson.internal.c_2.I(*views), photoList.alpha, 0.0f)
            set.addListener(GalleryHideAnimatorListener(gallery))
            set.start()
            gallery.fadeAnimator = set
        } else {
            binding.galleryPager.setUserInputEnabled(true)
            val views = arrayOfNulls<View>(2)
            val photoList: View = binding.galleryPhotoList
            views[0] = photoList
            val counter: TextView = binding.galleryItemsCounter
            views[1] = counter
            val set: AnimatorSet = ViewAnimations.fade(com.google.gson.internal.c_2.I(*views), photoList.alpha, 1.0f)
            set.addListener(GalleryShowAnimatorListener(gallery))
            set.start()
            gallery.fadeAnimator = set
        }

        // Nested listeners hear about the change only after the new fade has started.
        for (listener in gallery.scaleListeners) {
            listener.onScaleChanged(scaled)
        }
    }

    override fun onRefresh() {
        val activity = target as MessagingThreadsFragment?
        if (activity != null) {
            activity.refreshThreads()
        }
    }

    override fun produce(): Any? {
        val db = target as DatabaseSchemaHelper
        return db.writableDatabase
    }

    override fun f(scope: y1_2) {
        val sentry = target as l3_2
        // The identity check and the call to `a` run under the scope's lock, so no other thread
        // holding that lock can change `scope.b` between them; equality is by reference, not
        // `equals`.
        synchronized(scope.n) {
            if (scope.b === sentry) {
                scope.a()
            }
        }
    }

    override fun onDownloaded(file: File) {
        val callback = target as List<*>
        var labelFeatures: HashMap<String, Tensor>? = null
        // When `ModelFiles` is shielded, parsing is skipped and no model is built, so no rule
        // files are fetched.
        if (!CrashGuard.isShielded(ModelFiles::class.java)) {
            try {
                val stream: InputStream = FileInputStream(file)
                // `available()` sets the buffer size, and `readFully` throws if fewer bytes
                // arrive; that exception lands in the silent catch below.
                val available = stream.available()
                val input = DataInputStream(stream)
                val bytes = ByteArray(available)
                input.readFully(bytes)
                input.close()
                // Layout: a 4-byte little-endian length, a JSON header of tensor shapes, then the float data
                if (available >= 4) {
                    val headerBuffer: ByteBuffer = ByteBuffer.wrap(bytes, 0, 4)
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val metaInt = headerBuffer.int
                    // The data begins right after the header: a header length of 10 puts the first
                    // tensor at offset 14.
                    var offset = metaInt + 4
                    if (available >= offset) {
                        val metaDataContent = String(bytes, 4, metaInt, CharsetConstants.UTF_8)
                        val jobj = JSONObject(metaDataContent)
                        val names = jobj.names()
                        val sz = names.length()
                        val nameKeys = arrayOfNulls<String>(sz)
                        for (i in 0 until sz) {
                            nameKeys[i] = names.getString(i)
                        }
                        // Tensors are read in sorted key order, so the data blocks must follow
                        // that order; for keys "b" and "a", the block for "a" comes first.
                        ArrayOperations.sort(nameKeys)
                        val parsed = HashMap<String, Tensor>()
                        var complete = true
                        for (key in nameKeys) {
                            if (key == null) {
                                continue
                            }
                            val arrayJob = jobj.getJSONArray(key)
                            val shape = IntArray(arrayJob.length())
                            var total = 1
                            for (i in shape.indices) {
                                shape[i] = arrayJob.getInt(i)
                                total *= shape[i]
                            }
                            // Each element takes 4 bytes: shape [2, 3] gives 6 floats and 24
                            // bytes, so with an offset of 14 the next tensor starts at 38.
                            val byteCount = total * 4
                            val end = offset + byteCount
                            // A tensor running past the end of the file invalidates the whole file
                            if (end > available) {
                                complete = false
                                break
                            }
                            val featureBuffer: ByteBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                            featureBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val feature = Tensor(shape)
                            featureBuffer.asFloatBuffer().get(feature.data, 0, total)
                            parsed[key] = feature
                            offset = end
                        }
                        if (complete) {
                            labelFeatures = parsed
                        }
                    }
                }
            } catch (e: Exception) {
                // an unreadable or malformed file yields no weights
            } catch (e: Throwable) {
                // Only Throwables that are not Exceptions, such as Errors, reach this catch, and
                // these are reported against `ModelFiles`.
                CrashGuard.report(ModelFiles::class.java, e)
            }
        }

        var renamedFeatures: HashMap<String, Tensor>? = null
        if (labelFeatures != null) {
            val mapped = HashMap<String, Tensor>()
            val keyMapping: Map<String, String>? = if (!CrashGuard.isShielded(PredictionModel::class.java)) {
                try {
                    // If reading the mapping throws, or `PredictionModel` is shielded, the mapping
                    // is null, and any non-empty feature map then yields no model.
                    PredictionModel.keyMapping
                } catch (e: Throwable) {
                    CrashGuard.report(PredictionModel::class.java, e)
                    null
                }
            } else {
                null
            }
            var complete = true
            for ((entryKey, feature) in labelFeatures) {
                var key = entryKey
                if (keyMapping == null) {
                    complete = false
                    break
                }
                // A key missing from the mapping keeps its own name; a key mapped to null aborts
                // the whole renaming. If two keys end up with the same name, the later one
                // replaces the earlier in `mapped`.
                if (keyMapping.containsKey(entryKey)) {
                    val mappedKey = keyMapping[entryKey]
                    if (mappedKey == null) {
                        complete = false
                        break
                    }
                    key = mappedKey
                }
                mapped[key] = feature
            }
            if (complete) {
                renamedFeatures = mapped
            }
        }

        var model: PredictionModel? = null
        if (renamedFeatures != null) {
            // Any exception from the constructor leaves `model` null, and then nothing below runs.
            model = try {
                PredictionModel(renamedFeatures)
            } catch (e: Exception) {
                null
            }
        }

        if (model != null) {
            for (item in callback) {
                val slave = item as ModelRegistry.ModelInfo
                // The rule file's name joins the model's name and version, so each version has its
                // own cached file, for example "m_3_rule".
                val fileName = "${slave.name}_${slave.version}_rule"
                val cb = RuleFileCallback(1, slave, model)
                val rf = File(ModelFiles.directory(), fileName)
                val url = slave.url

                // An existing file is reused and a model without a URL is passed its local file
                // directly; in both cases the callback runs synchronously, while the download path
                // runs asynchronously.
                if (url == null || rf.exists()) {
                    cb.onDownloaded(rf)
                } else {
                    val task = DownloadTask(url, rf, cb)
                    task.execute()
                }
            }
        }
    }

    override fun getApiEndpoint(decoratedUrl: Uri): Uri {
        // The endpoint string stored as the target is applied to each URL that is passed in.
        val endpoint = target as String
        val uri = Braze.Companion.b(decoratedUrl, endpoint)
        return uri
    }
}
