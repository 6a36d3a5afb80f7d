package ad.detail

import advertiser.contact.ContactAgencyResultOutput
import advertiser.contact.MessagingThreadDetailResultOutput
import app.main.ViewLifecycle
import app.promo.AdvPromoBox
import app.telviro.BookVisitResultOutput
import ik.AdShare
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.domain.model.Ad
import media.section.MediaSection
import notes.NoteResult
import profile.login.LoginActivityResultOutput
import register.RegisterResult

/**
 * What the ad detail screen asks of its presenter: loading the ad, the screen's clicks and the
 * results of the screens it opens. The fragment is its [view].
 */
interface AdDetailPresenter : ViewLifecycle, AdDetailMediaSectionView.MediaItemClickListener {

    val view: AdDetailView

    /**
     * The ad shown; replaced by the fuller one once it is loaded.
     */
    var ad: Ad

    var adLoaded: Boolean

    /**
     * The share content received for [ad], waiting to be handed to the view.
     */
    var pendingSession: AdShare?

    fun refresh()

    fun onRefresh()

    fun onResumeReload()

    fun onStop()

    fun onDestroy()

    fun onBackClicked()

    fun onBackPressed()

    fun onShareClicked()

    fun onLikeClicked()

    fun onDislikeClicked()

    fun onGalleryPageChanged(position: Int)

    fun onPhotoSelected(position: Int)

    fun onPhotoPositionRestored(position: Int)

    fun onFloorPlanPositionRestored(position: Int)

    fun onPlanClick(position: Int)

    fun onPlanPageChanged(position: Int)

    fun openSection(type: MediaSection.Type)

    fun onMapClick()

    fun onMapAnimationStart()

    fun onAppBarCollapsed(url: String?)

    fun onAdClick(ad: Ad?)

    fun onAdNavigate(subAd: Ad)

    fun onIndexSelected(index: Int)

    fun onCoworkingSelected(coworking: Ad)

    fun onAgency(agency: Ad?)

    fun onAgencyClicked()

    fun onContactClicked()

    fun onPhoneClicked()

    fun onEmailClicked()

    fun onContactSuccess()

    fun onMessageSent()

    fun onDocClick(doc: Doc?)

    fun onAdvClick(promoBox: AdvPromoBox)

    fun onNoteClick()

    fun onNoteSaved(note: String?)

    fun onReport()

    fun onReportErrorsClick()

    fun onActionButtonClick()

    fun onBookVisitClick()

    fun onBottomBar()

    fun onMortgageInfoClick()

    fun onMortgageBannerLeftClick()

    fun onMortgageBannerRightClick()

    fun onRegisterResult(result: RegisterResult)

    fun onLoginResult(result: LoginActivityResultOutput)

    fun onContactAdvertiserResult(result: ContactAgencyResultOutput)

    fun onNoteResult(result: NoteResult?)

    fun onUpdateAdResult(result: Boolean)

    fun onSubAdResult(result: DetailSubAdResultOutput)

    fun onBookVisitResult(result: BookVisitResultOutput?)

    fun onMessagingResult(result: MessagingThreadDetailResultOutput?)
}
