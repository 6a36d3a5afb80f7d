/*
 * Shows the detail screen for one ad as a fragment driven by a presenter. onViewCreated reads the
 * ad and its options from the arguments and builds DefaultAdDetailPresenter with this fragment as
 * its AdDetailView. It starts the presenter at once or, for a modal screen, when the window's
 * enter transition ends. The presenter then calls the view methods here to fill, show or hide
 * sections, and the fragment forwards clicks from views and adapters, and results from the
 * activity-result launchers, back to it. Document downloads are queued through DownloadManager and
 * picked up by a receiver registered only between onStart and onStop, which opens the finished
 * file.
 */
package it.mivenia.android.ad.detail.presentation

import actionbar.findSupportActionBar
import ad.list.adapters.AdDetailsAdapter as AdAdapter
import ad.list.adapters.AdListAdapter as AdAgentAdapter
import ad.list.adapters.AdCardAdapter
import ad.list.adapters.AdSummaryAdapter
import ad.list.adapters.DetailRowAdapter
import ad.list.adapters.DocListAdapter
import ad.list.adapters.FeaturesTableAdapter
import ad.detail.AdDetailMenuProvider
import ad.detail.AdDetailPresenter
import ad.detail.FeaturesSection as AdDetailSectionView
import it.mivenia.android.widget.ExpandableTableLayout
import ad.detail.DetailSubAdResultInput
import ad.detail.TransitionEndListener
import ad.detail.AdDetailView
import ad.detail.AdSectionItem
import addetail.AdSectionType
import ad.detail.BackPressedHandler
import ad.detail.SubAdDetailHandler
import addetail.DefaultAdDetailPresenter
import ad.detail.AdDetailPhotosListener as ImageClickListener
import ad.detail.IndexSelectionHandler as SimilarAdClickListener
import ad.listing.AdMapper
import ad.report.error.AdReportErrorContract as UpdateAdContract
import ad.report.error.AdReportErrorResultInput as UpdateAdInput
import ad.list.AdAdapter as AdsAdapter
import advertiser.contact.AdvertiserContactRouter
import app.detail.nav.Navigator as AdvertiserNavigator
import app.detail.nav.StackedDetailNavigator
import advertiser.contact.ContactPromptCallback
import advertiser.contact.ContactAgencyResultInput as ContactAdvertiserInput
import advertiser.contact.ContactButtonsShowListener as ContactButtonsAnimatorListener
import advertiser.ContactEventMapper
import advertiser.contact.MessagingThreadDetailResultInput
import advertiser.contact.PagedAd
import agency.model.ObneVanParams
import analytics.AnalyticsEvent
import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.MenuHost
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.NavModule
import app.apprater.AppRaterDelegate
import app.review2.ReviewScreen
import app.main.BaseActivity
import phones.showPhonesDialog
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.internal.c_2
import common.buildSubtitle
import common.launchWithTransition
import app.contact.ContactArguments
import app.core2.DialogUtils
import app.core2.NetworkClients
import core.createTranslationAnimator
import databinding.FragmentAdDetailBinding
import app.analytics.fb.createFbEventLogger
import energy.view.EnergyConsumptionView2
import app.util.isNotNullOrEmpty
import feedback.Feedback
import feedback.showFeedback
import gallery.GalleryArgs
import app.pixel.PixelHitService
import intents.getAdDetailExtra
import it.mivenia.android.ContextualException
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.telviro.presentation.TelviRoActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.advertiser.presentation.AdvertiserInteraction as AgencyInteraction
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserResultContract
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingContract
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailGenericFeaturesView
import it.mivenia.android.ad.detail.map.presentation.AdDetailMapActivity
import it.mivenia.android.ad.detail.notes.presentation.NoteResultContract
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.ad.detail.surface.presentation.SurfaceActivity
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.agency.presentation.ObneVanActivity
import it.mivenia.android.agency.presentation.map.AgencyMapActivity
import it.mivenia.android.data.network.NetworkNotAvailableException
import it.mivenia.android.domain.AppProvider as DomainLocator
import it.mivenia.android.profile.login.LoginContract
import it.mivenia.android.share.presentation.ShareAdBroadcastReceiver
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import logging.Log2
import profile.login.LoginActivityResultInput
import lu.lorbevan.android.R
import map.MapMode
import mapper.AdSectionMapper
import mapper.FeatureMapper
import app.section.SectionMapper
import mapview.applyMapPadding
import app.media2.MediaResultInput
import app.feed.item.ModelDataItem
import app.feed.item.TextItem
import app.imagelist.ImageCollection
import carousel.Carousel.ItemKind
import app.core2.toAdUiModel
import app.media2.MediaResultContract
import mediaitem.MediaSectionItem as MediaItem
import app.detail.nav.DetailNavigator
import app.network.session.AndroidNetworkChecker
import notes.NoteInput
import app.pixel.PixelHitGateway
import app.pixel.PixelHitRepository
import push.PushFactory
import register.RegisterInput
import register.RegisterResultContract
import environment.EnvironmentHelperFactory
import search.wiring.createSearchManager
import app.inappreview.ReviewFlowLauncher
import com.google.android.play.core.review.ReviewManagerFactory
import usecase.GetSearchCountUseCase
import app.search2.ListingsViewMode
import ik.AdShare
import auth2.LoginPresenter
import auth2.AuthModule as ReviewPolicyFactory
import auth.social.SocialUser
import theme.chartPrimaryColor
import theme.chartSecondaryColor
import theme.installmentTextColor
import theme.mapFinishColor
import theme.mapStartColor
import theme.monthLabelColor
import theme.navigationIconColor
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import lj.FeatureTableMapper
import app.media.startActivityWithTransition
import app.text.style.TextAppearance as TextStyle
import app.text.style.StyledTextAppearanceSpan as TextStyleSpan
import app.promo.AdvPromoBox
import app.promo.PromoType
import app.ads.domain.AdByIdUseCase
import app.session.api.UserProviders
import app.telviro.BookVisitResultContract
import app.telviro.BookVisitResultInput
import java.io.File

/**
 * One object plays several roles. It is the presenter's view, the click listener for the section
 * adapters and documents, and the navigator and update listener handed to AdvertiserContactRouter.
 * So the same instance receives calls from the presenter, from adapters built in
 * createFeatureViews and from the advertiser views.
 */
open class AdDetailFragment : Fragment(R.layout.fragment_ad_detail), AdDetailView, ContactPromptCallback,
    NestedScrollView.OnScrollChangeListener, DocListAdapter.DocClickListener, AdCardAdapter.OnAdClickListener,
    AdAdapter.AdClickListener, AdvertiserContactRouter.AdUpdateListener, AdvertiserNavigator,
    AdvertiserContactRouter.Navigator, ReviewScreen {

    /**
     * The factory lambda binds to requireView(), so the binding can only be built while the
     * fragment has a view; reading it before onViewCreated would throw.
     */
    val binding: FragmentAdDetailBinding by c_2.f0(this, { fragment: Fragment -> FragmentAdDetailBinding.bind(fragment.requireView()) }, {})

    /**
     * onViewCreated assigns the presenter only when the arguments hold an ad. onDestroy and onStop
     * check isInitialized for that reason, while most other callbacks here read it directly and
     * assume it is set.
     */
    lateinit var presenter: AdDetailPresenter
    /**
     * Built in onViewCreated whether or not an ad was found, with this fragment passed as two of
     * its collaborators.
     */
    lateinit var contactAdvertiserDelegate: AdvertiserContactRouter

    /**
     * Written by setEnabledState.
     */
    var isFromCache = false
    /**
     * Written by setLoading2.
     */
    var isDataLoaded = false
    /**
     * Gates onScrollChange. The color animation started by hideCallButton turns it back on when it
     * ends or is cancelled.
     */
    var isScrollTrackingEnabled = true
    /**
     * Scroll position put back on the content in hideCallButton.
     */
    var scrollPosition = 0
    /**
     * Offset handed to the contact buttons instead of a measured distance on the first tracked
     * scroll after hideCallButton raises isRestoring.
     */
    var savedScrollOffset = 0
    /**
     * Raised by hideCallButton just before it restores scrollY, and cleared by the first scroll
     * event that passes the tracking check.
     */
    var isRestoring = false
    /**
     * Cleared by onShareClicked. While false, setGalleryExpanded(false) no longer shows the
     * toolbar menu again.
     */
    var isToolbarEnabled = true
    /**
     * Holds the last value passed to setGalleryExpanded.
     */
    var isCollapsed = false
    /**
     * Set by setFavourite, which then invalidates the options menu so the menu is built again.
     */
    var isOptionsMenuVisible = false
    /**
     * Set in onViewCreated. Both shareFile and the download receiver depend on it being assigned
     * first.
     */
    lateinit var downloadManager: DownloadManager
    /**
     * One intent reused by showBadge and showAdInfo2. Extras from an earlier call stay in it when
     * the other sets the activity result, and "ad_id" is overwritten by whichever runs last.
     */
    val resultIntent = Intent()
    /**
     * Applied to the contact buttons in hideCallButton. The default 0 equals View.VISIBLE.
     */
    var contactButtonsVisibility = 0
    /**
     * Raised by the no-argument showDialog, then consumed once by the next onResume, which asks
     * the presenter to reload.
     */
    var pendingReload = false
    /**
     * Created in onViewCreated before the ad check. It receives the one-tap sign-in results from
     * oneTapLauncher.
     */
    lateinit var oneTapWrapper: LoginPresenter

    /**
     * Created on first access, which happens when onViewCreated passes it to the presenter.
     */
    val navigator by lazy {
        StackedDetailNavigator(this)
    }

    /**
     * Every launcher is registered in a property initializer, so registration happens while the
     * fragment is constructed, as the Activity Result API requires. Each callback except
     * galleryLauncher's and oneTapLauncher's goes to the presenter, so a result can only be
     * handled after onViewCreated has built one.
     */
    val profileLauncher = registerForActivityResult(RegisterResultContract()) { result -> presenter.onRegisterResult(result) }
    val loginLauncher = registerForActivityResult(LoginContract()) { result -> presenter.onLoginResult(result) }
    val advertiserContactLauncher = registerForActivityResult(ContactAdvertiserResultContract()) { result -> presenter.onContactAdvertiserResult(result) }
    val notesLauncher = registerForActivityResult(NoteResultContract()) { result -> presenter.onNoteResult(result) }
    /**
     * Only the isValid flag of the result reaches the presenter.
     */
    val adPreviewLauncher = registerForActivityResult(UpdateAdContract()) { result -> presenter.onUpdateAdResult(result.isValid) }
    /**
     * This callback goes to its own ImageClickListener instance, separate from the one set on the
     * gallery in onViewCreated.
     */
    val galleryLauncher = registerForActivityResult(MediaResultContract(), ImageClickListener(this)::onActivityResult)
    val subAdDetailLauncher = registerForActivityResult(AdDetailResultContract()) { result -> presenter.onSubAdResult(result) }
    val bookVisitLauncher = registerForActivityResult(BookVisitResultContract()) { result -> presenter.onBookVisitResult(result) }
    val messagingThreadLauncher = registerForActivityResult(ContactAdvertiserViaMessagingContract()) { result -> presenter.onMessagingResult(result) }
    /**
     * Results of the IntentSender launched by startOneTap go to oneTapWrapper, not to the
     * presenter.
     */
    val oneTapLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result -> oneTapWrapper.onActivityResult(result) }

    /**
     * Opens a document once its download finishes. It is registered in onStart and unregistered in
     * onStop, so a download that completes while the fragment is stopped is not handled here.
     */
    val downloadCompleteReceiver = object : BroadcastReceiver() {

        // getColumnIndex can return -1, which lint flags for the status column read below.
        @SuppressLint("Range")
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                // -1 marks a broadcast without a download id; such broadcasts are ignored.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (downloadId == -1L) {
                    return
                }
                // use closes the cursor after the lookup. An id with no matching row leaves
                // moveToFirst false, and nothing happens.
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                    if (cursor.moveToFirst()) {
                        // A missing column throws from getColumnIndexOrThrow and a null value
                        // throws from !!. Both are logged and turned into an empty string.
                        val localUri = try {
                            cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))!!
                        } catch (e: Exception) {
                            Log2.logThrowable("AdDetailActivity", e)
                            ""
                        }
                        // An empty local URI counts as failed without reading the status column,
                        // so the user sees the cancelled toast.
                        val status: Int = if (localUri.isEmpty()) {
                            DownloadManager.STATUS_FAILED
                        } else {
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        }

                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // toFile accepts only a file-scheme URI. shareFile sets the
                            // destination with Uri.fromFile, which gives that scheme.
                            attachFile(Uri.parse(localUri).toFile())
                        } else {
                            showDownloadCancelled()
                        }
                    }
                }
            }
        }
    }

    override fun onAdClick(ad: Ad) {
        presenter.onAdClick(ad)
    }

    override fun onAdClick2(ad: Ad) {
        // A unit of the project opens as its sub-ad, the project handed to it as its parent.
        SubAdDetailHandler(presenter.ad, this).onAdClick(ad)
    }

    /**
     * Shares detailExtraActionButton with showBookVisitButton and hideRetryButton. Whichever ran
     * last decides the label and the click target; here the click goes to
     * presenter.onActionButtonClick.
     */
    override fun showSubtitle(label: String) {
        binding.detailContent.detailExtraActionButton.setOnClickListener { presenter.onActionButtonClick() }
        with(binding.detailContent.detailExtraActionButton) {
            text = label
            visibility = View.VISIBLE
        }
    }

    /**
     * A null list is shown as empty, and the section is made visible either way. adAdapter is
     * assigned in onViewCreated; the safe call skips the submit when it is absent.
     */
    override fun showFilters(filters: ArrayList<Ad>?) {
        with(binding.detailContent.detailSimilarAds) {
            visibility = View.VISIBLE
            adAdapter?.submitItems(filters.orEmpty().map { AdMapper.toAdUiModel(it) }, false)
        }
    }

    override fun setFavourite(favourite: Boolean) {
        isOptionsMenuVisible = favourite
        requireActivity().supportInvalidateOptionsMenu()
    }

    /**
     * Three cases. A null plan list leaves the view's visibility as it was. An empty list hides
     * the view. A non-empty list binds the images starting at index 0 and shows the view.
     */
    override fun showPlans(ad: Ad) {
        val plansView = binding.detailContent.detailPlans
        val plans = ad.planimetrie
        if (plans != null) {
            val visibility: Int
            if (plans.isNotEmpty()) {
                visibility = View.VISIBLE
                plansView.binding.gallery.bindImages(0, null, plans)
            } else {
                visibility = View.GONE
            }
            plansView.visibility = visibility
        }
    }

    /**
     * Fills the summary section through its presenter. The summary and price rows are shown only
     * for a new construction with isAstaV2 set; every other ad hides both. A blank subtitle shows
     * the empty state instead. Price and discounted price are set in all cases.
     */
    override fun showShareSheet(ad: Ad) {
        val summaryPresenter = binding.detailContent.detailSummary.presenter
        summaryPresenter.ad = ad
        val summaryView = summaryPresenter.view
        summaryView.showTitle(ad.tipologia.orEmpty())
        if (ad.isNewConstruction()) {
            if (!ad.isAstaV2) {
                summaryView.hidePriceRows()
                summaryView.hideSummary()
            } else {
                summaryView.showSummary()
                summaryPresenter.showPrices()
            }
        } else {
            summaryView.hidePriceRows()
            summaryView.hideSummary()
        }
        val subTitle = buildSubtitle(summaryPresenter.ad)
        if (subTitle.isBlank()) {
            summaryView.showEmptyState()
        } else {
            summaryView.showSubtitle(subTitle)
        }
        summaryView.showPrice(summaryPresenter.ad.prezzo_formatted_label)
        summaryView.showDiscountedPrice(summaryPresenter.ad.discountedPrice)
    }

    /**
     * Expanding hides the menu. Collapsing shows it again only when isToolbarEnabled is set and
     * the share, like and dislike items exist with the menu ready; otherwise the menu keeps its
     * current state.
     */
    override fun setGalleryExpanded(expanded: Boolean) {
        isCollapsed = expanded
        if (expanded) {
            binding.toolbar.setMenuVisibility(false)
        } else if (isToolbarEnabled) {
            val toolbar = binding.toolbar
            if (toolbar.menuShare != null && toolbar.menuLike != null && toolbar.menuDislike != null && toolbar.isMenuReady) {
                toolbar.setMenuVisibility(true)
            }
        }
    }

    /**
     * Shows and binds the advertiser section. The divider is only ever turned on here, never off.
     * The contact buttons get the advertiser's contact view as their dependent buttons, which the
     * safe call skips when detailContactButtons is null.
     */
    override fun showDialog(pagedAd: PagedAd, origin: String?, showDivider: Boolean) {
        val advertiserView = binding.detailContent.detailAgency
        advertiserView.visibility = View.VISIBLE
        bindAdvertiser(advertiserView.presenter, pagedAd, origin)
        val advertiserBinding = advertiserView.binding
        if (showDivider) {
            advertiserBinding.sectionTopSeparator.root.visibility = View.VISIBLE
        }
        binding.detailContactButtons?.dependentButtons = advertiserBinding.detailAdvertiserContact
    }

    /**
     * Only defers a reload: onResume later calls presenter.onResumeReload once.
     */
    override fun showDialog() {
        pendingReload = true
    }

    override fun openAgency(agency: Ad?) {
        presenter.onAgency(agency)
    }

    override fun onAdNavigate(subAd: Ad) {
        presenter.onAdNavigate(subAd)
    }

    override fun setLoading2(loading: Boolean) {
        isDataLoaded = loading
    }

    override fun openContact(args: ContactArguments) {
        launchWithTransition(advertiserContactLauncher, ContactAdvertiserInput(args), requireActivity())
    }

    /**
     * Opens the URL in the sliding web view, titled with R.string._mutuo and passing 5 as the last
     * argument.
     */
    override fun showPhone(url: String) {
        val activity = requireActivity()
        val context = requireContext()
        val title = context.getString(R.string._mutuo)
        activity.startActivityWithTransition(
            WebViewSlidingActivity.createIntent(context, url, title, 5)
        )
    }

    /**
     * Appends views without clearing the container first. showMenu clears it, so a repeated call
     * without showMenu in between adds the same sections twice.
     */
    override fun showPortions(sections: List<AdSectionItem<out List<Any>>>) {
        for (sectionView in createFeatureViews(sections)) {
            binding.detailContent.detailPortionsContainer.addView(sectionView as View)
        }
        binding.detailContent.detailPortionsContainer.visibility = View.VISIBLE
    }

    /**
     * The sender is observed on the view lifecycle, so observation stops with the view. Each
     * sender that arrives is launched as an IntentSenderRequest through oneTapLauncher.
     */
    override fun startOneTap() {
        oneTapWrapper.observeSignInIntent(viewLifecycleOwner) { sender ->
            oneTapLauncher.launch(IntentSenderRequest.Builder(sender).build())
        }
    }

    /**
     * Picks the title and message from the error type. UnavailableAdException and
     * NetworkNotAvailableException get their own texts, and any other Throwable gets the generic
     * pair. The dialog cannot be cancelled, and its OK button finishes the host activity, so every
     * error shown here ends the screen.
     */
    override fun showError(error: Throwable) {
        val (title, message) = when (error) {
            is UnavailableAdException -> R.string._annuncio_non_disponibile to
                    R.string._l_annuncio_selezionato_non_e_piu_disponibile
            is NetworkNotAvailableException -> R.string._connessione_assente_o_limitata to
                    R.string._verifica_la_tua_connessione_ad_internet_e_riprova
            else -> R.string._errore to
                    R.string._si_e_verificato_un_errore__riprova_piu_tardi
        }

        DialogUtils.createDialogBuilder(requireContext())
            .setTitleResId(title)
            .setMessageResId(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int -> requireActivity().finish() }
            .showDialog()
    }

    override fun hideMedia() {
        binding.detailContent.detailMedia.visibility = View.GONE
    }

    override fun hideFeaturesTags() {
        binding.detailContent.detailFeaturesTags.visibility = View.GONE
    }

    /**
     * No progress indicator is handled by this view.
     */
    override fun dismissProgress() {}

    override fun hideAdv() {
        binding.detailContent.advContent.root.visibility = View.GONE
    }

    /**
     * The result comes back through subAdDetailLauncher to presenter.onSubAdResult.
     */
    override fun openAdDetail(subAd: Ad, subAdPosition: Int?, entryPoint: EntryPoint) {
        subAdDetailLauncher.launch(
            DetailSubAdResultInput(subAd, subAdPosition, entryPoint)
        )
    }

    /**
     * Hands the URI to any app that handles ACTION_VIEW for it.
     */
    override fun shareImage(image: Uri?) {
        startActivity(Intent(Intent.ACTION_VIEW, image))
    }

    override fun hideLoading() {}

    /**
     * Routed through the contact router's navigator rather than opened here directly.
     */
    override fun showMessagingThread(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?
    ) {
        contactAdvertiserDelegate.navigator.openMessaging(thread, args, agency, agent)
    }

    override fun hidePortions() {
        binding.detailContent.detailPortionsContainer.visibility = View.GONE
    }

    override fun setEnabledState(enabled: Boolean) {
        isFromCache = enabled
    }

    /**
     * Coordinates are added only when the ad has an agency. parseDouble throws
     * NumberFormatException on a non-numeric value, and a null latitude or longitude is stored as
     * a null Double extra. The message argument travels as the deep-link URL extra.
     */
    override fun showPagedAdMessage(pagedAd: PagedAd, scheme: String?) {
        val intent = Intent(requireContext(), AgencyMapActivity::class.java)
        val entryPoint = EntryPoint.AdDetail
        val ad: Ad? = pagedAd.ad

        if (ad?.agency != null) {
            intent.putExtra(
                "AgencyMapActivity.Latitude",
                ad.agency?.latitude?.let { java.lang.Double.parseDouble(it) })
            intent.putExtra(
                "AgencyMapActivity.Longitude",
                ad.agency?.longitude?.let { java.lang.Double.parseDouble(it) })
        }
        intent.putExtra("AgencyMapActivity.PagedAd", pagedAd)
        intent.putExtra("AgencyMapActivity.Ad.DeepLinkUrl", scheme)
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("AgencyMapActivity.EntryPoint", entryPoint as Parcelable)
        startActivity(intent)
    }

    /**
     * Removes the click listener as well as hiding the shared extra action button.
     */
    override fun hideRetryButton() {
        with(binding.detailContent.detailExtraActionButton) {
            setOnClickListener(null)
            visibility = View.GONE
        }
    }

    override fun hideProgress() {
        presenter.refresh()
    }

    override fun attachFile(file: File) {
        val apkURI: Uri = FileProvider.getUriForFile(
            requireContext(),
            DomainLocator.config().fileProviderAuthority(),
            file
        )

        val intent = Intent(Intent.ACTION_VIEW)
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val extension: String = MimeTypeMap.getFileExtensionFromUrl(file.path)
        val mime: String? = when {
            extension.isNotEmpty() -> {
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension)
            }
            else -> {
                null
            }
        }
        if (mime.isNotNullOrEmpty()) {
            intent.setDataAndType(apkURI, mime)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log2.logThrowable("AdDetailActivity", e)
                intent.setDataAndType(apkURI, "*/*")
                startActivity(Intent.createChooser(intent, resources.getString(R.string._scegli)))
            }
        } else {
            intent.setDataAndType(apkURI, "*/*")
            startActivity(Intent.createChooser(intent, resources.getString(R.string._scegli)))
        }
    }

    override fun dismissDialog() {
        c_2.S(requireActivity())
    }

    /**
     * Clears the listener as well as hiding the banner; showGallery shows it again with fresh
     * listeners.
     */
    override fun showMapFullscreen() {
        with(binding.detailContent.detailMortgageBanner) {
            setOnClickListener(null)
            visibility = View.GONE
        }
    }

    /**
     * The key features section's visibility is read by createFeatureViews to decide the first
     * section's separator. So this should run before submitSections or showPortions.
     */
    override fun updateSection(titleId: Int, items: List<Feature>) {
        with(binding.detailContent.detailKeyFeatures) {
            setTitle(getString(titleId))
            visibility = View.VISIBLE
            showItems(items)
        }
    }

    override fun openAgencyDetail(agencyDetailParams: ObneVanParams) {
        val intent = Intent(requireContext(), ObneVanActivity::class.java)
        intent.putExtra("arg_agency", agencyDetailParams)
        startActivity(intent)
    }

    override fun onDocClick(doc: Doc) {
        presenter.onDocClick(doc)
    }

    override fun setSelectedTab(tabPosition: Int) {
        binding.detailContent.detailGallery.setCurrentImage(tabPosition)
    }

    /**
     * Clears the technical sections container, which submitSections only appends to.
     */
    override fun showProgressBar() {
        binding.detailContent.detailTechnicalSections.removeAllViews()
    }

    override fun onDismissed() {}

    /**
     * Opens registration through profileLauncher; the result goes to presenter.onRegisterResult.
     */
    override fun showPhone2(user: SocialUser) {
        val input = RegisterInput(4, user, EntryPoint.AdDetail)
        launchWithTransition(profileLauncher, input, requireActivity())
    }

    override fun bindState(user: SocialUser) = showPhone2(user)

    /** The detail shows no progress while signing in; hideProgress reloads once it ends. */
    override fun showProgress() {}

    /**
     * The promo container is shown even for an empty list. Only GAS and ELECTRICITY boxes fill a
     * card; other types are skipped. A second box of the same type overwrites the first card's
     * content, and each card's click passes its box to the presenter.
     */
    override fun showSimilarAds(similarAdsBox: List<AdvPromoBox>) {
        val advContent = binding.detailContent.advContent
        advContent.root.visibility = View.VISIBLE
        for (promoBox in similarAdsBox) {
            when (promoBox.type) {
                PromoType.GAS -> {
                    advContent.gasAdvCardView.setContent(
                        promoBox.title, promoBox.subtitle,
                        promoBox.buttonLabel
                    ) { presenter.onAdvClick(promoBox) }
                }
                PromoType.ELECTRICITY -> {
                    advContent.electricityAdvCardView.setContent(
                        promoBox.title, promoBox.subtitle,
                        promoBox.buttonLabel
                    ) { presenter.onAdvClick(promoBox) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * thread and args must be non-null; the !! asserts throw otherwise. The result comes back to
     * presenter.onMessagingResult.
     */
    override fun openMessaging(
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?
    ) {
        val input = MessagingThreadDetailResultInput(thread!!, args!!, agency, agent)
        launchWithTransition(messagingThreadLauncher, input, requireActivity())
    }

    /**
     * A null argument is ignored.
     */
    override fun showContactArguments(args: ContactArguments?) {
        args?.let(contactAdvertiserDelegate::showContactArguments)
    }

    override fun hideKeyFeatures() {
        binding.detailContent.detailKeyFeatures.visibility = View.GONE
    }

    /**
     * Hides the energy class section, which setEnergyClass shows.
     */
    override fun showEnergy() {
        binding.detailContent.detailEnergyClass.visibility = View.GONE
    }

    /**
     * The flag is not used; every call asks the presenter to refresh.
     */
    override fun setLoading(loading: Boolean) {
        presenter.refresh()
    }

    override fun hideNote() {
        binding.detailContent.detailNote.visibility = View.GONE
    }

    override fun close() {
        requireActivity().finish()
    }

    override fun showSuccessMessage() {
        showFeedback(this, Feedback.Success)
    }

    /**
     * NoteInput takes the ad id first and the note second, the reverse of this method's
     * parameters.
     */
    override fun openNote(note: String?, adId: String?) {
        launchWithTransition(notesLauncher, NoteInput(adId, note), requireActivity())
    }

    /**
     * Shows the report-errors entry and sends its clicks to presenter.onReportErrorsClick.
     */
    override fun finishScreen() {
        with(binding.detailContent.detailReportErrors) {
            visibility = View.VISIBLE
            setOnClickListener { presenter.onReportErrorsClick() }
        }
    }

    /**
     * Builds a plain-text share and shows it in a chooser that reports the picked target through
     * ShareAdBroadcastReceiver.
     */
    override fun openAction(action: AdShare, ad: Ad) {
        val context: Context = requireContext()

        val shareIntent: Intent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
            }

        val nomeAgenzia: String = DomainLocator.config().getSiteName()

        val title: String
        val description: String

        // A non-zero shareSubject resource is used for both subject and description. Otherwise the
        // site name fills the subject, and the description uses only the part before the first
        // dot: "abc.xyz" gives "abc", and a name without a dot is used whole.
        if (action.shareSubject != 0) {
            title = context.getString(action.shareSubject)
            description = title
        } else {
            title = context.getString(R.string._share_email_subject, nomeAgenzia)
            val subtitle = context.getString(
                R.string._share_email_subject,
                nomeAgenzia.split(".").first()
            )
            description = subtitle
        }

        val galaxyAi = DomainLocator.config().isGalaxyAi()

        // In the Galaxy AI branch the description is prefixed to the shared text and no file is
        // attached. The other branch attaches action.shareImageFile as a stream with a read grant.
        if (galaxyAi) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "$description. ${action.shareTextBody}")
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, action.shareTextBody)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            action.shareImageFile?.let { file ->
                val fileUri: Uri = FileProvider.getUriForFile(
                    context,
                    DomainLocator.config().fileProviderAuthority(),
                    file
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        val chooserTitle: String = getString(R.string._condividi_annuncio)

        val requireContext = requireContext()
        val intentAction =
            Intent(requireContext, ShareAdBroadcastReceiver::class.java)

        // Using a fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent per share
        // and replaces its extras. FLAG_MUTABLE, on the versions that require a mutability flag,
        // lets the system fill in the chosen component.
        val reqCode = 1000
        val broadcastPI =
            PendingIntent.getBroadcast(
                requireContext,
                reqCode,
                intentAction,
                PendingIntent.FLAG_UPDATE_CURRENT or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            )
        // With an IntentSender, the system sends broadcastPI once the user picks a target.
        // Dismissing the chooser sends nothing.
        val chooseShareIntent = Intent.createChooser(shareIntent,
            chooserTitle, broadcastPI.intentSender)

        startActivity(chooseShareIntent)
    }

    override fun showErrorMessage() {
        showFeedback(this, Feedback.Error)
    }

    /**
     * Runs only while tracking is enabled. With the advertiser section visible, the contact
     * buttons get an offset: savedScrollOffset right after a restore, otherwise getDistance().
     * Without it, the buttons are simply made visible.
     */
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (isScrollTrackingEnabled) {
            if (binding.detailContent.detailAgency.visibility == View.VISIBLE) {
                val offsetY = if (isRestoring) savedScrollOffset else getDistance()
                binding.detailContactButtons.onOffsetChanged(offsetY)
            } else {
                binding.detailContactButtons.visibility = View.VISIBLE
            }

            // Clearing the flag here limits savedScrollOffset to the first tracked event after
            // hideCallButton.
            if (isRestoring) {
                isRestoring = false
            }
        }
    }

    override fun showTags(featuresTags: List<String>) {
        with(binding.detailContent.detailFeaturesTags) {
            overFlowTagsLayout.setItems(featuresTags, null)
            visibility = View.VISIBLE
        }
    }

    /**
     * Wires the contact buttons to the advertiser section and attaches the scroll listener, so
     * onScrollChange only starts firing after the first call. The animator is created only when
     * none exists, so later calls update the visibility level without replaying the entrance.
     */
    override fun setCount(fabVisibilityLevel: Int) {
        // Start offset of the buttons' translation animation.
        val translationStartOffset = resources.getDimensionPixelSize(R.dimen.dimen_64)
        with(binding) {
            val contactButtons = detailContactButtons
            contactButtons.onContactItemClickListener = detailContent.detailAgency
            // The advertiser view's navigation lands on the fragment's own screens.
            detailContent.detailAgency.navigator = object : advertiser.contact.PagedAdView {
                override fun showPagedAdMessage(pagedAd: PagedAd?, message: String?) { pagedAd?.let { this@AdDetailFragment.showPagedAdMessage(it, message) } }
                override fun showPlaceholder() = openAgency(detailContent.detailAgency.presenter.pagedAd.ad)
                override fun showPhone(phone: Phone) = detailContent.detailAgency.showPhone(phone)
                override fun showPhoneList(phoneList: ArrayList<Phone>, pagedAd: PagedAd, entryPoint: EntryPoint?) = this@AdDetailFragment.showPhoneList(phoneList, pagedAd, entryPoint)
                override fun showMessagingThread(messagingThread: LastMessagingThread, arguments: ContactArguments, agency: Agency?, agent: Agent?) = this@AdDetailFragment.showMessagingThread(messagingThread, arguments, agency, agent)
                override fun showContactArguments(arguments: ContactArguments) = this@AdDetailFragment.showContactArguments(arguments)
                override fun showContactFailure(arguments: ContactArguments) = openContact(arguments)
            }
            (detailContent.root as NestedScrollView).setOnScrollChangeListener(this@AdDetailFragment)
            contactButtons.buttonsVisibilityState = fabVisibilityLevel
            if (contactButtons.animator == null) {
                val animator = createTranslationAnimator(contactButtons, translationStartOffset, 1.0f)
                animator.addListener(ContactButtonsAnimatorListener(contactButtons, detailContent.detailAgency.binding.detailAdvertiserContact))
                // The entrance waits 400 ms and then runs for 400 ms.
                animator.startDelay = 400L
                animator.duration = 400L
                animator.start()
                contactButtons.animator = animator
            }
        }
    }

    /**
     * Three cases. A new construction only marks the activity result as OK, without data. Other
     * ads refresh only when the configuration enables price ranges. Otherwise nothing happens.
     */
    override fun updateAd(ad: Ad) {
        if (ad.isNewConstruction()) {
            requireActivity().setResult(Activity.RESULT_OK)
        } else if (DomainLocator.config().showPriceRange()) {
            presenter.onRefresh()
        }
    }

    /**
     * Map clicks go to the presenter, while sub-ad clicks inside the map go to this fragment's
     * listener methods.
     */
    override fun showOwner(ad: Ad) {
        with(binding.detailContent.detailMap) {
            setAd(ad)
            setOnMapClickListener { this@AdDetailFragment.presenter.onMapClick() }
            onSubAdClickListener = this@AdDetailFragment
        }
    }

    override fun onReport() {
        presenter.onReport()
    }

    override fun hideSchedules() {
        binding.detailContent.detailScheduleFeatures.visibility = View.GONE
    }

    /**
     * Null consumptions count as empty and hide the consumption view. Otherwise the children are
     * rebuilt, one view per entry sharing the container's arrow width; removeAllViews stops
     * repeated calls from stacking rows. Null features leave the features view untouched.
     */
    override fun setEnergyClass(ec: EnergyClass) {
        val energyClassView = binding.detailContent.detailEnergyClass
        energyClassView.visibility = View.VISIBLE
        val consumptionView = energyClassView.binding.energyConsumptionView
        val consumptions = ec.consumptions ?: emptyArray()

        if (consumptions.isEmpty()) {
            consumptionView.visibility = View.GONE
        } else {
            consumptionView.visibility = View.VISIBLE
            consumptionView.removeAllViews()
            consumptions.forEach { weight ->
                val view = EnergyConsumptionView2(consumptionView.context).apply {
                    setArrowWidth(consumptionView.arrowWidth)
                    bindConsumption(weight)
                }
                consumptionView.addView(view)
            }
        }

        ec.features?.let {
            energyClassView.binding.featuresView.showItems(it.toList())
        }
    }

    /**
     * A non-empty note shows its text and hides the add prompt. A null or empty note shows the add
     * prompt instead. Clicks on either go to presenter.onNoteClick.
     */
    override fun showNote(note: String?) {
        val noteView = binding.detailContent.detailNote
        noteView.visibility = View.VISIBLE
        with(noteView.binding) {
            if (note != null && note.isNotEmpty()) {
                this.noteView.visibility = View.VISIBLE
                addNoteView.visibility = View.GONE
                this.noteView.setText(note)
            } else {
                this.noteView.visibility = View.GONE
                addNoteView.visibility = View.VISIBLE
            }
        }
        noteView.setOnNoteViewClickListener { presenter.onNoteClick() }
    }

    /**
     * Returns the map to its inline state. It blends the toolbar background from the map start
     * color to the finish color, resets the map's size, type, overlay and padding, and puts the
     * contact buttons and scroll position back.
     */
    override fun hideCallButton() {
        val mapHeight = resources.getDimensionPixelSize(R.dimen.map_section_height)

        val from = mapStartColor(requireContext())
        val to = mapFinishColor(requireContext())
        val colorAnimation = animateColor(from, to)
        colorAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                isScrollTrackingEnabled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isScrollTrackingEnabled = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // The navigation icon, up button and title are reset and the presenter is told only
            // when a support action bar exists.
            override fun onAnimationStart(animation: Animator) {
                val actionBar = findSupportActionBar(this@AdDetailFragment)
                if (actionBar != null) {
                    updateToolbarNavigation()
                    actionBar.setDisplayHomeAsUpEnabled(false)
                    actionBar.title = null
                    presenter.onMapAnimationStart()
                }
            }
        })
        colorAnimation.start()
        with(binding.detailContent.detailMap) {
            // The map is sized to the screen width and the section height from
            // R.dimen.map_section_height, and the bottom padding is applied only once the map
            // object exists.
            scrollOffset = 0
            setExpanded(false)
            resetMap()
            val metric = context.resources.displayMetrics
            setMapSize(metric.widthPixels, mapHeight)
            setMapType(MapMode.STANDARD)
            setMapHeight(mapHeight)
            setOverlayVisible(true)
            map?.let { applyMapPadding(it, 0, bottomPadding) }
        }

        // The layout params are read only after the app bar has been laid out. Clearing the drag
        // callback leaves the behavior's default drag handling in place.
        if (ViewCompat.isLaidOut(binding.appBarLayout)) {
            val params = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            (params.behavior as AppBarLayout.Behavior?)?.setDragCallback(null)
        }

        // Raised before scrollY is set, so a scroll event caused by the restore, if tracking is
        // on, passes savedScrollOffset instead of a measured distance.
        isRestoring = true
        binding.detailContactButtons.visibility = contactButtonsVisibility
        binding.detailContent.root.scrollY = scrollPosition
        // Stops any nested scroll still in progress, so it cannot move the content away from the
        // restored position.
        binding.detailContent.root.stopNestedScroll()
    }

    /**
     * A null previousStatus is stored as a null extra. The same resultIntent also carries any note
     * set by showAdInfo2.
     */
    override fun showBadge(
        status: Int,
        previousStatus: Int?,
        idAd: String?
    ) {
        resultIntent.putExtra("ad_status", status)
            .putExtra("previous_ad_status", previousStatus)
            .putExtra("ad_id", idAd)
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Appends to whatever the container already holds; showProgressBar empties it.
     */
    override fun submitSections(items: List<AdSectionItem<out List<Any>>>) {
        for (sectionView in createFeatureViews(items)) {
            binding.detailContent.detailTechnicalSections.addView(sectionView as View)
        }
    }

    override fun hideMortgage() {
        binding.detailContent.detailMortgage.visibility = View.GONE
    }

    /**
     * The placeholder is always hidden. The description shows when it is non-blank or when a
     * translation token exists. The condition groups as (non-null and non-blank) or token, so a
     * null description with a token still shows the container.
     */
    override fun showAdSummary(ad: Ad) {
        with(binding.detailContent) {
            detailDescriptionPlaceholder.root.visibility = View.GONE

            val description = ad.description
            if (description != null && !description.isBlank() || ad.translationToken != null) {
                // Shown again where an earlier summary, without the description yet, hid it.
                detailDescriptionContainer.visibility = View.VISIBLE
                val descriptionPresenter = detailDescription.presenter
                descriptionPresenter.ad = ad
                descriptionPresenter.view.setTranslateButtonVisible(ad.canBeTranslated)
                descriptionPresenter.translateDescription()
            } else {
                detailDescriptionContainer.visibility = View.GONE
            }
        }
    }

    override fun showAdInfo2(note: String?, id: String?) {
        resultIntent
            .putExtra("note", note)
            .putExtra("ad_id", id)
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Binds with endless scrolling at the requested position. If that throws
     * IndexOutOfBoundsException, it logs each image's string form and binds again from index 0
     * with endless scrolling off. The like count is passed to bindImages in both attempts.
     */
    override fun showGroup(
        images: List<*>,
        position: Int,
        dislikeCount: String,
        likeCount: String
    ) {
        with(binding.detailContent.detailGallery) {
            try {
                setEndlessScrollingEnabled(true)
                bindImages(position, likeCount, images)
            } catch (e: IndexOutOfBoundsException) {
                Log2.warning("AdDetailActivity", "Index out of bounds occurred " +
                        " while binding image gallery",
                        ContextualException(e.message ?: "", e, images.map { it.toString() }))

                setEndlessScrollingEnabled(false)
                bindImages(0, likeCount, images)
            }
        }
    }

    /**
     * Only MediaItem entries survive filterIsInstance. Each is turned into a gallery item from the
     * presenter's current ad. Photos use the HD list, or the standard list when the HD list is
     * empty, and videos use their thumbnails. A null type opens the media gallery tab.
     */
    override fun openMediaGallery(type: MediaItem.Type?, galleryArgs: GalleryArgs?, mediaTabItems: List<*>) {
        val ad = presenter.ad
        val items = mediaTabItems.filterIsInstance<MediaItem>().map { item ->
            when (item.type) {
                MediaItem.Type.PHOTOS -> ModelDataItem(ImageCollection(ad.immaginiHd.ifEmpty { ad.immagini }, ad.immagini, ad.imageLabels, null, 0, 0, false, null), ItemKind.MEDIA_GALLERY, item.icon)
                MediaItem.Type.PLANS -> TextItem(ad.fotoPlan.orEmpty(), ItemKind.FLOOR_PLANS, item.icon, item.value)
                // The 0 and 100 arguments here differ from the photo collection's 0 and 0.
                MediaItem.Type.VIDEOS -> ModelDataItem(ImageCollection(ad.videos, ad.videosThumbs, emptyList(), null, 0, 100, true, null), ItemKind.VIDEOS, item.icon)
                MediaItem.Type.VIRTUAL_TOUR -> TextItem(ad.veltaVo.orEmpty(), ItemKind.VIRTUAL_TOUR, item.icon)
            }
        }
        val tab = when (type) {
            MediaItem.Type.PLANS -> ItemKind.FLOOR_PLANS
            MediaItem.Type.VIDEOS -> ItemKind.VIDEOS
            MediaItem.Type.VIRTUAL_TOUR -> ItemKind.VIRTUAL_TOUR
            else -> ItemKind.MEDIA_GALLERY
        }
        galleryLauncher.launch(MediaResultInput(toAdUiModel(ad), items, tab))
    }

    /**
     * The result's validity flag returns to presenter.onUpdateAdResult.
     */
    override fun showBottomBar(ad: Ad) {
        val input = UpdateAdInput(ad)
        launchWithTransition(adPreviewLauncher, input, requireActivity())
    }

    /**
     * The booking screen's intent is wrapped so the result returns to presenter.onBookVisitResult.
     */
    override fun openCallResult(args: ContactArguments) {
        val intent = TelviRoActivity.Companion.IntentFactory.createIntent(requireContext(), args)
        val input = BookVisitResultInput(intent)
        launchWithTransition(bookVisitLauncher, input, requireActivity())
    }

    /**
     * A null consistency is passed on as a null extra.
     */
    override fun setConsistency(consistency: Consistency?) {
        val activity = requireActivity()
        val intent = BaseActivity.createIntent(requireContext(), SurfaceActivity::class.java)
            .putExtra("arg_consistency", consistency)
        activity.startActivityWithTransition(intent)
    }

    override fun hideBottomBar() {
        presenter.onBottomBar()
    }

    override fun setPlansPosition(position: Int) {
        binding.detailContent.detailPlans.setCurrentImage(position)
    }

    /**
     * Both banner buttons report to separate presenter callbacks.
     */
    override fun showGallery() {
        with(binding.detailContent.detailMortgageBanner) {
            visibility = View.VISIBLE
            setLeftButtonClickListener { presenter.onMortgageBannerLeftClick() }
            setRightButtonClickListener { presenter.onMortgageBannerRightClick() }
        }
    }

    /**
     * Empties the portions container so a later showPortions starts from nothing.
     */
    override fun showMenu() {
        binding.detailContent.detailPortionsContainer.removeAllViews()
    }

    /**
     * Builds one section view per item in list order. It sets each view's title, max item count
     * and, when a click listener exists, its action label. A second pass then hides separators
     * based on each view's neighbours. The caller adds the returned views to a container.
     */
    fun createFeatureViews(items: List<AdSectionItem<out List<Any>>>): ArrayList<AdDetailSectionView> {
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.dimen16)

        val dates = ArrayList<AdDetailSectionView>(items.size)
        items.forEach { sectionItem ->
            val sectionItems = sectionItem.item
            // Each branch casts the items without a check. The element type in sectionItem.item
            // must match the section type, otherwise the failure shows up later, inside the
            // adapter.
            val view: AdDetailGenericFeaturesView<*, *> = when (sectionItem.type) {
                AdSectionType.Ads -> {
                    val view = AdDetailGenericFeaturesView<Ad, Ad>(requireContext()).apply {
                        hasCardViewContainer = true
                        setAdapter(AdAdapter().apply {
                            listener = this@AdDetailFragment
                        })
                        setShowMorePadding(defaultMargin)
                        setShouldNextElementShowSeparator(true)
                    }
                    view.showItems(sectionItems as List<Ad>)
                    view
                }

                AdSectionType.Features -> {
                    val view = AdDetailFeaturesView(requireContext())
                    view.showItems(sectionItems as List<Feature>)
                    view
                }

                AdSectionType.FeatureTable -> {
                    val view = AdDetailGenericFeaturesView<List<Feature>, List<Feature>>(requireContext()).apply {
                        setLayoutMargins(defaultMargin, defaultMargin)
                        setAdapter(FeaturesTableAdapter())
                    }
                    view.showItems(sectionItems as List<List<Feature>>)
                    view
                }

                AdSectionType.Documents -> {
                    val view = AdDetailGenericFeaturesView<Doc, Doc>(requireContext()).apply {
                        setAdapter(DocListAdapter().apply { listener = this@AdDetailFragment })
                    }
                    view.showItems(sectionItems as List<Doc>)
                    view
                }

                AdSectionType.StructuredFeatures -> {
                    val view = AdDetailGenericFeaturesView<Feature, ExpandableTableLayout.RowData>(requireContext()).apply {
                        setLayoutMargins(defaultMargin, defaultMargin)
                        setAdapter(DetailRowAdapter())
                        transformer = FeatureTableMapper()
                    }
                    view.showItems(sectionItems as List<Feature>)
                    view
                }

                AdSectionType.SimpleAds -> {
                    val view = AdDetailGenericFeaturesView<Ad, Ad>(requireContext()).apply {
                        hasCardViewContainer = true
                        setAdapter(AdCardAdapter().apply { listener = this@AdDetailFragment })
                        setShouldNextElementShowSeparator(false)
                        setShowMorePadding(defaultMargin)
                    }
                    view.showItems(sectionItems as List<Ad>)
                    view
                }

                AdSectionType.AdSummaries -> {
                    val view = AdDetailGenericFeaturesView<Ad, Ad>(requireContext()).apply {
                        hasCardViewContainer = true
                        setAdapter(AdSummaryAdapter().apply {
                            listener = object : AdSummaryAdapter.OnAdSelectedListener { override fun onAdSelected(ad: Ad) = presenter.onAdClick(ad) }
                        })
                        setShowMorePadding(defaultMargin)
                        setShouldNextElementShowSeparator(false)
                    }
                    view.showItems(sectionItems as List<Ad>)
                    view
                }

                AdSectionType.Agents -> {
                    val view = AdDetailGenericFeaturesView<Ad, Ad>(requireContext()).apply {
                        hasCardViewContainer = true
                        setAdapter(AdAgentAdapter().apply { clickListener = { presenter.onAdClick(it) } })
                        setShouldNextElementShowSeparator(false)
                        setShowMorePadding(defaultMargin)
                    }
                    view.showItems(sectionItems as List<Ad>)
                    view
                }
            }

            view.setTitle(sectionItem.title)
            // The action label is set only when there is a listener to go with it.
            sectionItem.actionClickListener?.let { listener ->
                view.setActionLabel(sectionItem.actionLabelRes)
                view.setActionOnClickListener(listener)
            }
            view.setMaxItems(sectionItem.maxItems)
            dates.add(view)
        }

        // Example: for [Ads, SimpleAds, Agents], Ads sets its next-separator flag to true, so
        // SimpleAds keeps its separator. SimpleAds sets the flag to false, so Agents hides its
        // separator. The first view keeps its separator only while the key features section is
        // visible.
        dates.forEachIndexed { index, sectionView ->
            val view = sectionView as AdDetailGenericFeaturesView<*, *>
            val keyFeatures = binding.detailContent.detailKeyFeatures
            val shouldHideNextSeparator = when {
                index == 0 && keyFeatures.visibility != View.VISIBLE -> true //first section hides its separator when the key features are hidden
                index > 0 -> !(dates[index - 1] as AdDetailGenericFeaturesView<*, *>).isNextElementShowsSeparator //if previous element does not show separator, make the current one hide separator
                else -> false
            }
            if (shouldHideNextSeparator) {
                view.binding.separator.root.visibility = View.GONE
            }
        }
        return dates
    }

    /**
     * Inside with(detailMap), binding resolves to the map view's own binding, so the scroll
     * listeners cleared are those of its sub-ads list. The map's lifecycle is ended here too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) presenter.onDestroy()

        with(binding.detailContent.detailMap) {
            binding.subAdsList.clearOnScrollListeners()
            mapLifecycle?.onDestroy()
        }
    }

    /**
     * Map lifecycle calls are forwarded so the embedded map follows the fragment's own lifecycle.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        binding.detailContent.detailMap.mapLifecycle?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.detailContent.detailMap.mapLifecycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.detailContent.detailMap.mapLifecycle?.onResume()

        // The gallery and plan counters are made visible again on every resume.
        binding.detailContent.detailGallery.binding.galleryCounterView.visibility = View.VISIBLE
        binding.detailContent.detailPlans.binding.gallery.binding.galleryCounterView.visibility =
            View.VISIBLE

        // The flag is cleared after the call, so a deferred reload runs once per showDialog().
        if (pendingReload) {
            presenter.onResumeReload()
            pendingReload = false
        }
    }

    /**
     * Registered without an export flag, which lint flags on newer platforms. Pairs with the
     * unregister in onStop.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onStart() {
        super.onStart()

        requireActivity().registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    /**
     * Unregistering here matches the registration in onStart, so each start/stop cycle registers
     * the receiver exactly once.
     */
    override fun onStop() {
        super.onStop()
        if (::presenter.isInitialized) presenter.onStop()

        requireActivity().unregisterReceiver(downloadCompleteReceiver)
    }

    /**
     * The order matters here. The map's onCreate gets the saved state before any map use, and
     * downloadManager is set before a download can be queued. Listeners and toolbar are wired,
     * then the presenter is built from the arguments and started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the handler is dropped with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressed = BackPressedHandler(this))

        binding.detailContent.detailMap.mapLifecycle?.onCreate(savedInstanceState)

        downloadManager =
            requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        with(binding.detailContent.detailGallery) {
            setOnImageClickListener(ImageClickListener(this@AdDetailFragment))
            setOnPageChangeListener { position -> presenter.onGalleryPageChanged(position) }
        }

        val activity: AppCompatActivity = requireActivity() as AppCompatActivity
        // The toolbar becomes the activity's support action bar, and the menu provider is added to
        // the activity as MenuHost.
        activity.setSupportActionBar(binding.toolbar)
        (requireActivity() as MenuHost).addMenuProvider(AdDetailMenuProvider(this))

        updateToolbarNavigation()

        // Navigation clicks go to the presenter, which exists only when an ad was found.
        binding.toolbar.setNavigationOnClickListener { presenter.onBackClicked() }

        findSupportActionBar(this)?.setDisplayHomeAsUpEnabled(false)
        // No title at rest, as the collapsing map leaves it (only the expanded map has one).
        findSupportActionBar(this)?.title = null

        with(binding.detailContent.detailPlans) {
            setOnImageClickListener { position -> presenter.onPlanClick(position) }
            setOnPageChangeListener { position -> presenter.onPlanPageChanged(position) }
        }

        // The listener takes over the decor view's own inset handling and hands the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { _, insets -> insets }

        val similarAdsView = binding.detailContent.detailSimilarAds
        val adWidth = resources.getDimensionPixelSize(R.dimen.adview_mini_width)
        val adImageHeight = resources.getDimensionPixelSize(R.dimen.adview_image_mini_height)
        // Similar ads use fixed card dimensions from resources, and their clicks go through
        // SimilarAdClickListener.
        similarAdsView.adAdapter = (
            AdsAdapter(true, false, adWidth, adImageHeight, 1, 0, SimilarAdClickListener(this))
        )

        val sessionManager = UserProviders.createSessionManager(requireContext())
        val userLifecycle = UserProviders.createUserLifecycle(requireContext())
        val preferences = NavModule.createTrackingHelper(requireContext())
        val database = NavModule.getDatabase(requireContext())
        val userManager = UserProviders.createUserManager(requireContext())
        val authAccount = DomainLocator.authentication().googleSignInController()
        // Built whether or not an ad was found, with this fragment as its view and the Google
        // sign-in controller attached to the activity below.
        oneTapWrapper = LoginPresenter(UserProviders.createProfileRepository(requireContext()), preferences, NavModule.createSearchStore(requireContext()), userManager, sessionManager, this, authAccount, EntryPoint.AdDetail)
        authAccount.attachActivity(requireActivity())

        // The keys match those written by newInstance. getInt returns its default when the key is
        // missing or holds null: a null status reads as 1 and a null position as 0. A missing page
        // reads as 0 unless the bundle itself is null.
        val bundle = arguments
        val ad: Ad? = bundle?.getParcelable("ad_detail")
        val status = bundle?.getInt("ad_detail_status", 1) ?: 1
        val note = bundle?.getString("ad_detail_note")
        val position = bundle?.getInt("ad_detail_image_position", 0) ?: 0
        val deeplink = bundle?.getString("ad_detail_deeplink")
        val stub = bundle?.getBoolean("ad_detail_stub_ad", false) ?: false
        val repository = EnvironmentHelperFactory.create(requireContext())
        val page = bundle?.getInt("ad_detail_page_number")
        val origin = bundle?.getParcelable<ListingsViewMode>("ad_detail_origin")
        val entryPoint = bundle?.getParcelable<EntryPoint>("entry_point")

        contactAdvertiserDelegate = AdvertiserContactRouter(
            this,
            createFbEventLogger(requireContext()),
            this
        )

        // Without an ad, no presenter is built and the generic error dialog is shown. Its OK
        // button closes the activity.
        if (ad != null) {
            val tracking = createFbEventLogger(requireContext())
            val networkChecker = AndroidNetworkChecker(requireContext())
            DomainLocator.analytics()
            // bundle is non-null here, since ad came from it.
            val isModal = bundle.getBoolean("ad_detail_is_modal")
            val appRater = NavModule.createDetailCoordinator(
                AppRaterDelegate(NavModule.createLocationRepository(requireContext())),
                ReviewFlowLauncher(ReviewManagerFactory.create(requireContext()))
            )
            val pixelApi = NetworkClients.retrofit().create(PixelHitService::class.java)
            val pixelHitService = PixelHitRepository(pixelApi)
            // A new construction is loaded by its parent id together with its remote id. Any other
            // ad is loaded by its own id with no second id.
            val adByIdUseCase = AdByIdUseCase(
                repository,
                if (ad.isNewConstruction()) ad.idParent else ad.id,
                if (ad.isNewConstruction()) ad.getRemoteIdOrAid() else null
            )
            // currentUser!! requires a current user when the presenter is built; without one this
            // throws.
            val getSearchCountUseCase = GetSearchCountUseCase(
                PushFactory.create(requireContext()),
                createSearchManager(requireContext()),
                UserProviders.createUserManager(requireContext()).currentUser!!
            )
            val reviewPolicy = ReviewPolicyFactory.create(requireContext(), DomainLocator.config())
            this.presenter = DefaultAdDetailPresenter(
                requireContext(),
                ad,
                status,
                page,
                origin,
                this,
                repository,
                tracking,
                contactAdvertiserDelegate,
                navigator,
                networkChecker,
                AnalyticsManager,
                position,
                deeplink,
                stub,
                isModal,
                appRater,
                pixelHitService,
                adByIdUseCase,
                ContactEventMapper(),
                entryPoint,
                SectionMapper(requireContext()),
                AdSectionMapper(),
                FeatureMapper(),
                note,
                getSearchCountUseCase,
                reviewPolicy,
                UserProviders.createUserManager(requireContext())
            )

            // A modal screen starts the presenter from TransitionEndListener once the window's
            // enter transition ends. Otherwise it starts right away.
            if (arguments?.getBoolean("ad_detail_is_modal") == true) {
                requireActivity().window.enterTransition.addListener(
                    TransitionEndListener(
                        this
                    )
                )
            } else {
                presenter.start()
            }
        } else {
            showError(Throwable("AdDetailPresenter: got invalid input data"))
        }

        binding.detailContent.detailAgency.setOnCallClickListener(this)

        // This reads the ad from the activity's intent, not the fragment arguments. API 34 and
        // later use getAdDetailExtra, older versions the untyped getter.
        val intent = requireActivity().intent
        val ad2: Ad? =
            if (Build.VERSION.SDK_INT >= 34) getAdDetailExtra(intent) else intent.getParcelableExtra("ad_detail")

        // Only a new construction gets the one-shot analytics observer.
        if (ad2 != null && ad2.isNewConstruction()) {
            lifecycle.addObserver(AdLifecycleObserver(ad2))
        }
    }

    /**
     * Keeps setGalleryExpanded from bringing the menu back, and clears the favourite flag and
     * rebuilds the menu.
     */
    override fun onShareClicked() {
        isToolbarEnabled = false
        setFavourite(false)
    }

    /**
     * Adds the map's y to the y of each visible ancestor, climbing until it reaches the view with
     * the given id, whose own y is not added. Example: map y 120 inside a visible parent at y 300
     * whose parent has the id gives 420. An id that is not an ancestor ends in a
     * ClassCastException at the root.
     */
    fun computeViewOffset(neededViewId: Int): Int {
        var viewX = binding.detailContent.detailMap.parent as View
        var offsetY = binding.detailContent.detailMap.y.toInt()
        while (neededViewId != viewX.id) {
            offsetY += if (viewX.visibility == View.VISIBLE) viewX.y.toInt() else 0
            viewX = viewX.parent as View
        }

        return offsetY
    }

    /**
     * Fills the mortgage panel when the ad has mortgage details. The click handler and visibility
     * are set even when it has none.
     */
    override fun showPlaceholder2(ad: Ad) {
        val mortgageView = binding.detailContent.detailMortgage
        val mortgage = ad.mortgageDetail
        if (mortgage != null) {
            val percentage = mortgage.depositPercentage
            val mortgageBinding = mortgageView.binding
            mortgageBinding.depositPercentage.text =
                "${mortgageView.context.getString(R.string._anticipo)} ($percentage%)"

            val percentageDebito = mortgage.loanPercentage
            mortgageBinding.mortgagePercentage.text =
                "${mortgageView.context.getString(R.string._mutuo)} ($percentageDebito%)"

            mortgageBinding.propertyPrice.text = mortgage.price

            mortgageBinding.mortgageAmount.text = mortgage.amount

            mortgageBinding.mortgageDuration.text =
                "${mortgage.duration} ${mortgageView.context.getString(R.string.anni)}"

            val fixedRatePart = mortgageView.resources.getString(R.string.__tasso_fisso_al__, mortgage.rate)
            mortgageBinding.mortgageRate.text = "$fixedRatePart %"

            // The chart is built only when both percentages are present, and toFloat throws on a
            // non-numeric value. Example: loan "80" and deposit "20" give slices of 80 and 20,
            // coloured primary and secondary in that order.
            if (mortgage.loanPercentage.isNotEmpty() && mortgage.depositPercentage.isNotEmpty()) {
                val monthlyInstallment = mortgage.payment
                val entries = listOf(
                    PieEntry(mortgage.loanPercentage.toFloat(), 0),
                    PieEntry(mortgage.depositPercentage.toFloat(), 1)
                )
                val dataSet = PieDataSet(entries, "")
                dataSet.sliceSpace = 3f
                dataSet.selectionShift = 5f
                dataSet.colors = listOf(
                    chartPrimaryColor(mortgageView.context),
                    chartSecondaryColor(mortgageView.context)
                )
                dataSet.setDrawValues(false)

                val chart = mortgageBinding.pieChart
                chart.data = PieData(dataSet)

                // The centre text stacks the instalment in headline style over the per-month label
                // in caption style, joined with a newline.
                val installmentText = buildSpannedString {
                    color(installmentTextColor(mortgageView.context)) {
                        inSpans(
                            TextStyleSpan(
                                mortgageView.context,
                                TextStyle(mortgageView.context, TextStyle.TextStyleType.HeadlineStyle.instance),
                                true
                            )
                        ) {
                            append(monthlyInstallment)
                        }
                    }
                }
                val perMonth = mortgageView.resources.getString(R.string.al_mese)
                val perMonthText = buildSpannedString {
                    color(monthLabelColor(mortgageView.context)) {
                        inSpans(
                            TextStyleSpan(
                                mortgageView.context,
                                TextStyle(mortgageView.context, TextStyle.TextStyleType.Caption1Style.instance),
                                true
                            )
                        ) {
                            append(perMonth)
                        }
                    }
                }
                chart.centerText = TextUtils.concat(installmentText, "\n", perMonthText)
                chart.legend.isEnabled = false
                // Clears any highlighted slice before redrawing.
                chart.highlightValues(null)
                chart.invalidate()
            }

            // Only widgetVersion "2" selects the other button label.
            val label = if (mortgage.widgetVersion == "2")
                R.string._scopri_il_mutuo_che_puoi_richiedere
            else R.string._richiedi_consulenza_mutuo

            mortgageBinding.mortgageRequestInfoButton.setText(label)
        }

        mortgageView.setOnRequestMortgageInfoClicked { presenter.onMortgageInfoClick() }
        mortgageView.visibility = View.VISIBLE
    }

    /**
     * Takes over the shared extra action button: clicks go to presenter.onBookVisitClick with the
     * booking label.
     */
    override fun showBookVisitButton() {
        binding.detailContent.detailExtraActionButton.setOnClickListener { presenter.onBookVisitClick() }
        val label = getString(R.string._prenota_la_visita)
        with(binding.detailContent.detailExtraActionButton) {
            text = label
            visibility = View.VISIBLE
        }
    }

    /**
     * Queues the download and shows a toast; the receiver opens the file when the download
     * completes. Uri.fromFile throws on a null file, so file must be non-null.
     */
    override fun shareFile(source: Uri, file: File?, title: String) {
        val request = DownloadManager.Request(source)
        request.setDestinationUri(Uri.fromFile(file))
        request.setTitle(title)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        Toast.makeText(requireContext(), R.string._download_in_corso_, Toast.LENGTH_SHORT).show()
        downloadManager.enqueue(request)
    }

    /**
     * With the advertiser section visible, returns the email button's vertical location; otherwise
     * returns the contact buttons' top.
     */
    fun getDistance(): Int {
        val content = binding.detailContent
        return if (content.detailAgency.visibility == View.VISIBLE) {
            content.detailAgency.emailButtonVerticalLocation
        } else {
            binding.detailContactButtons.top
        }
    }

    override fun showSubAds(schedules: List<Feature>) {
        with(binding.detailContent.detailScheduleFeatures) {
            setTitle(getString(R.string._orari))
            visibility = View.VISIBLE
            showItems(schedules)
        }
    }

    override fun openLogin() {
        launchWithTransition(loginLauncher, LoginActivityResultInput(entryPoint = EntryPoint.AdDetail), requireActivity())
    }

    /**
     * A modal screen shows a cross and other screens a back arrow, both tinted with the navigation
     * icon color.
     */
    fun updateToolbarNavigation() {
        with(binding.toolbar) {
            val modal = arguments?.getBoolean("ad_detail_is_modal") == true
            val iconRes =
                if (modal) {
                    R.drawable.ic_cross
                } else {
                    R.drawable.ic_arrow_long_left
                }

            setNavigationIcon(iconRes)
            setNavigationIconTint(navigationIconColor(requireContext()))
        }
    }

    fun showDownloadCancelled() {
        val message = getString(R.string._download_cancellato)
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Rebinds only; visibility, divider and dependent buttons keep what showDialog set.
     */
    override fun updateAdvertiser(pagedAd: PagedAd, origin: String?) {
        bindAdvertiser(binding.detailContent.detailAgency.presenter, pagedAd, origin)
    }

    /**
     * Pushes the paged ad into the advertiser presenter, its contact controller and call
     * presenter. It resolves the contact mode, clears any selected phone and fills the advertiser
     * view. Finally it stamps origin and the AdDetail entry point on the controller.
     */
    private fun bindAdvertiser(
        advertiserPresenter: it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserPresenter,
        pagedAd: PagedAd,
        origin: String?
    ) {
        advertiserPresenter.pagedAd = pagedAd
        val contactController = advertiserPresenter.contactController
        contactController.pagedAd = pagedAd
        val buttonsState = contactController.navigator.resolveContactMode(contactController.ad)
        contactController.view.selectPhone(buttonsState)
        val callPresenter = contactController.callPresenter
        callPresenter.ad = pagedAd.ad
        callPresenter.selectedPhone = null

        val ad = advertiserPresenter.pagedAd.ad
        val agency = ad.agency
        val advertiserView = binding.detailContent.detailAgency
        // Agency data is shown only for an agency. The first phone number, or an empty string, is
        // shown, the name is shown when non-blank, and today's schedule is shown when one exists.
        if (agency != null && agency.isAgency) {
            advertiserView.showPhoneNumber(agency.phones.firstOrNull()?.number ?: "")
            val name = agency.name
            if (name != null && !name.isBlank()) {
                advertiserView.openWebsite(agency.name!!)
            } else {
                advertiserView.hideAgencyName()
            }
            val schedule = agency.schedule
            if (schedule != null) {
                advertiserView.showAgencySchedule(schedule.today)
            } else {
                advertiserView.showAgentList()
            }
            advertiserView.showAgencyDetails()
            // A tracker reporting hidden services gives NoInteraction. A null tracker falls
            // through, and then a non-empty agency id gives AgencyDetail, otherwise AgencyMap.
            val interaction = if (advertiserPresenter.tracker?.areAgencyServicesVisible == false) {
                AgencyInteraction.NoInteraction
            } else if (!agency.idagenzia.isNullOrEmpty()) {
                AgencyInteraction.AgencyDetail
            } else {
                AgencyInteraction.AgencyMap
            }
            advertiserPresenter.mAgencyInteraction = interaction
            advertiserView.setAgencyInteraction(interaction)

            val agent = ad.agent
            val agentName = agent?.name
            // The agent's full name is shown only when both name and surname are non-blank; name
            // "N" with surname "S" gives "N S".
            if (agentName != null && !agentName.isBlank()) {
                val surname = agent?.surname
                if (surname != null && !surname.isBlank()) {
                    val fullName = StringBuilder()
                    agent?.name?.let { fullName.append(it) }
                    agent?.surname?.let {
                        if (!fullName.isBlank()) {
                            fullName.append(" ")
                        }
                        fullName.append(it)
                    }
                    advertiserView.openChat(fullName.toString())
                    advertiserView.openEmail(agent?.thumb.orEmpty())
                } else {
                    advertiserView.hideLoading()
                }
            } else {
                advertiserView.hideLoading()
            }
        } else {
            advertiserView.dismiss()
            advertiserView.showLoading()
            advertiserView.showAgentList()
            advertiserView.showContactSuccess()
        }

        advertiserPresenter.mSubject = origin
        val controller = advertiserPresenter.contactController
        controller.origin = origin
        controller.entryPoint = EntryPoint.AdDetail
        controller.callPresenter.entryPoint = EntryPoint.AdDetail
    }

    /**
     * The presenter itself receives media item clicks.
     */
    override fun showAgencies(items: List<MediaItem>) {
        with(binding.detailContent.detailMedia) {
            mediaItemClickListener = presenter
            setItems(items)
            visibility = View.VISIBLE
        }
    }

    /**
     * Interpolates each ARGB channel between the two colors over 150 ms and paints the toolbar
     * background on every frame; the caller starts it.
     */
    fun animateColor(from: Int, to: Int): ValueAnimator {
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
        animator.duration = 150L
        animator.addUpdateListener { animation -> binding.toolbar.setBackgroundColor(animation.animatedValue as Int) }
        return animator
    }

    override fun showFeatureList(costs: List<Feature>) {
        with(binding.detailContent.detailCosts) {
            setTitle(getString(R.string._costi))
            visibility = View.VISIBLE
            showItems(costs)
        }
    }

    /**
     * The listener is added before collapsing the app bar without animation, so
     * presenter.onAppBarCollapsed runs on the next layout pass, after the collapse. It removes
     * itself first, through the current observer if the captured one is no longer alive.
     */
    override fun onLink(url: String?) {
        val appBarLayout = binding.appBarLayout
        val vto = appBarLayout.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(this)
                } else {
                    appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                presenter.onAppBarCollapsed(url)
            }
        })
        binding.appBarLayout.setExpanded(false, false)
    }

    override fun openAdMap(ad: Ad) {
        val activity = requireActivity()
        val intent = BaseActivity.createIntent(requireContext(), AdDetailMapActivity::class.java)
            .putExtra("ad", ad)
        activity.startActivityWithTransition(intent)
    }

    /**
     * A null phone list shows nothing.
     */
    override fun showPhoneList(
        phones: ArrayList<Phone>?,
        pagedAd: PagedAd?,
        entryPoint: EntryPoint?
    ) {
        phones?.let { requireActivity().showPhonesDialog(it, pagedAd, entryPoint) }
    }

    override fun hideCosts() {
        binding.detailContent.detailCosts.visibility = View.GONE
    }

    /**
     * Same routing as showContactArguments; a null argument is ignored.
     */
    override fun callAdvertiser(args: ContactArguments?) {
        args?.let(contactAdvertiserDelegate::showContactArguments)
    }

    /**
     * INVISIBLE keeps the entry's space in the layout, unlike GONE.
     */
    override fun hideLoading2() {
        binding.detailContent.detailReportErrors.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Writes the keys onViewCreated reads. Null values are stored as null, which the reads
         * turn into their defaults.
         */
        fun newInstance(ad: Ad?, status: Int?, note: String?, position: Int?, deeplink: String?, stub: Boolean, page: Int?, origin: ListingsViewMode?, isModal: Boolean, entryPoint: EntryPoint?): AdDetailFragment {

            val fragment = AdDetailFragment()
            fragment.arguments = bundleOf(
                Pair("ad_detail", ad),
                Pair("ad_detail_status", status),
                Pair("ad_detail_note", note),
                Pair("ad_detail_image_position", position),
                Pair("ad_detail_page_number", page),
                Pair("ad_detail_origin", origin),
                Pair("entry_point", entryPoint),
                Pair("ad_detail_deeplink", deeplink),
                Pair("ad_detail_stub_ad", stub),
                Pair("ad_detail_is_modal", isModal)
            )
            return fragment
        }
    }

    /**
     * Tracks that a new-construction property was shown on the first resume, then removes itself
     * so the event is sent once. The ad must have both a parent id and a remote id; the !! asserts
     * throw otherwise.
     */
    class AdLifecycleObserver(val ad: Ad) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            val event = AnalyticsEvent.RealEstatePropertyShown(ad.idParent!!, ad.getRemoteIdOrAid()!!)
            AnalyticsManager.track(event)
            owner.lifecycle.removeObserver(this)
        }
    }
}
