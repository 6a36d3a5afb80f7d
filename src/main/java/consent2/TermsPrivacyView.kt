package consent2

import androidx.fragment.app.FragmentActivity
import bridge.ConsentBridge.ScriptEvaluator
import consent.OnBoardingConsentFragment.FinishConsentAction
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity

/**
 * The consent notice and preferences the app shows: started once at app start ([close]), then
 * shown from the on-boarding, the terms and privacy screen and web pages.
 */
interface TermsPrivacyView {
    fun openTermsPrivacy(context: TermsPrivacyActivity)

    fun showError(error: String)

    fun close()

    fun showDialog(didomiPurpose: ScriptEvaluator)

    fun showSheet(activity: FragmentActivity, onDone: FinishConsentAction?)

    fun showConfirmation(fragmentActivity: FragmentActivity, doNotConsent: (() -> Unit)?)
}
