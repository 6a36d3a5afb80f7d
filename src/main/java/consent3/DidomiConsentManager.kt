/*
 * Wraps the Didomi SDK instance and turns its vendor choices into per-purpose consent updates for
 * analytics tracking and an optional callback. Construction registers a listener, so each SDK
 * consent change runs syncVendors. syncVendors maps known vendor IDs to GoogleAd or
 * GoogleAnalytics and passes each result to applyConsent. The TermsPrivacyView methods queue their
 * work with onReady, and close is the one method here that calls initialize.
 */
package consent3

import analytics.ConsentType
import analytics.ScreenTracker
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.h_2
import app.analytics4.PendingAction
import app.callback.CallbackAdapter
import app.callbacks.ConfigTaskRunner
import app.dispatch.DispatchCallback
import app.media.UiUtils
import bridge.ConsentBridge.ScriptEvaluator
import callbacks.DelegatingCallback
import consent.OnBoardingConsentFragment.FinishConsentAction
import consent2.ConsentPurpose
import consent2.GoogleAd
import consent2.GoogleAnalytics
import consent2.TermsPrivacyView
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.sentry.i2_2
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import logging.Log2
import lu.lorbevan.android.LorbevanApplication

/**
 * Manages consent management for the Didomi SDK
 */
internal class DidomiConsentManager(
    apiKey: String,
    noticeId: String,
    private val enabled: Boolean,
    private val analyticsProvider: ScreenTracker,
    private val application: LorbevanApplication,
    private val onConsentChanged: (purpose: ConsentPurpose, consented: Boolean) -> Unit = ConsentChangeIgnorer()
) : TermsPrivacyView {

    /**
     * Shared instance from getInstance. Each manager that is built adds its own
     * ConsentChangedListener to it.
     */
    val didomi = Didomi.getInstance()
    /**
     * Built once at construction, so it keeps the language code that was current at that moment.
     */
    private val initParams = DidomiInitializeParameters(
        apiKey,
        null,
        null,
        null,
        false,
        UiUtils.languageCode(),
        noticeId
    )

    init {
        didomi.addEventListener(ConsentChangedListener(this))
        if (UiUtils.isDebuggable(application)) {
            didomi.setLogLevel(Log.DEBUG)
        } else {
            // No android.util.Log priority reaches Int.MAX_VALUE, so in non-debuggable builds the
            // SDK threshold sits above every standard level.
            didomi.setLogLevel(Int.MAX_VALUE)
        }
    }

    fun applyConsent(purpose: ConsentPurpose, consented: Boolean) {
        if (enabled) {
            return
        }
        // An advertising choice updates three ad consent types at once, and analytics maps to one
        // type. The callback below still runs for any purpose.
        if (purpose == GoogleAd) {
            analyticsProvider.trackScreen(ConsentType.AD_STORAGE, consented)
            analyticsProvider.trackScreen(ConsentType.AD_USER_DATA, consented)
            analyticsProvider.trackScreen(ConsentType.AD_PERSONALIZATION, consented)
        } else if (purpose == GoogleAnalytics) {
            analyticsProvider.trackScreen(ConsentType.ANALYTICS_STORAGE, consented)
        }
        onConsentChanged(purpose, consented)
    }

    override fun openTermsPrivacy(context: TermsPrivacyActivity) {
        didomi.onError(CallbackAdapter(this, 16))
        didomi.onReady(PendingAction(4, this, context))
    }

    override fun showError(error: String) {
        didomi.onReady(
            DelegatingCallback(
                8,
                this,
                error
            )
        )
    }

    override fun close() {
        // Starts SDK initialization. Callbacks queued with onReady run once the SDK reports ready.
        didomi.initialize(application, initParams)
        didomi.onReady(DispatchCallback(this, 10))
    }

    override fun showDialog(didomiPurpose: ScriptEvaluator) {
        val callback = h_2(6, didomiPurpose, this)
        didomi.onReady(callback)
    }

    override fun showSheet(activity: FragmentActivity, onDone: FinishConsentAction?) {
        // The notice listener is attached before the sheet is queued, so either hiding the notice
        // or an SDK error ends the flow and runs onDone.
        val singleShot: EventListener = OneShotNoticeListener(this, onDone)
        didomi.addEventListener(singleShot)
        didomi.onError(i2_2(this, singleShot, onDone))
        didomi.onReady(h_2(7, this, activity))
    }

    override fun showConfirmation(fragmentActivity: FragmentActivity, doNotConsent: (() -> Unit)?) {
        val callback = ConfigTaskRunner(doNotConsent, this, fragmentActivity)
        didomi.onReady(callback)
    }

    /**
     * Helper singleshot class responsible to trigger action and destroy the listener
     */
    internal class HideNoticeOnceListener(
        private val manager: DidomiConsentManager,
        private val onDone: () -> Unit
    ) : EventListener() {
        override fun hideNotice(event: HideNoticeEvent) {
            super.hideNotice(event)
            // Removed before onDone, so a later hide event cannot run the action again.
            manager.didomi.removeEventListener(this)
            onDone()
        }
    }

    /** Without the SDK there is no user choice to apply: both purposes count as not consented. */
    internal fun handleInitFailure() {
        applyConsent(GoogleAd, false)
        applyConsent(GoogleAnalytics, false)
    }

    internal fun syncVendors() {
        val vendors = didomi.userStatus.vendors
        // A partial status returns without applying anything, which leaves earlier consent values
        // unchanged.
        if (didomi.isUserStatusPartial) {
            return
        }
        // Enabled vendors are applied before disabled ones, so a vendor found in both lists ends
        // as not consented. Unmapped vendors are only logged. Example: enabled [google] and
        // disabled [c:googleana-4TXnJigR] give applyConsent(GoogleAd, true) and then
        // applyConsent(GoogleAnalytics, false).
        vendors.global.enabled.forEach { vendor ->
            Log2.debug("DidomiWrapper", "$vendor enabled")
            val type = when (vendor) {
                "google" -> GoogleAd
                "c:googleana-4TXnJigR" -> GoogleAnalytics
                else -> null
            }
            if (type != null) {
                applyConsent(type, true)
            }
        }
        vendors.global.disabled.forEach { vendor ->
            Log2.debug("DidomiWrapper", "$vendor disabled")
            val type = when (vendor) {
                "google" -> GoogleAd
                "c:googleana-4TXnJigR" -> GoogleAnalytics
                else -> null
            }
            if (type != null) {
                applyConsent(type, false)
            }
        }
    }
}
