package obnevan

import admapping.AdFormatter
import adsformat.FormatAdUseCase
import androidx.lifecycle.SavedStateHandle
import app.analytics2.AnalyticsSink
import contactform.ContactFormValidator
import screentracking.TrackScreenUseCase
import session.SessionRepository
import settings.UserSettings

/**
 * What contacting the agency from its page needs; the screen's arguments are in the handle.
 */
class AgencyContactHandler(
    private val adFormatter: AdFormatter,
    private val settings: UserSettings.Storage,
    private val validator: ContactFormValidator,
    private val formatAd: FormatAdUseCase,
    private val trackScreen: TrackScreenUseCase,
    private val eventTracker: AnalyticsSink,
    private val sessionRepository: SessionRepository,
    private val savedStateHandle: SavedStateHandle,
)
