package onboarding2

import app.login.dialog.g0_2
import q8.r_2

/**
 * Single shared instance; each call overwrites the previously stored value.
 */
object OnBoardingConfigImpl : OnBoardingConfig {

    override fun setToken(token: String) {
        r_2.g = token
    }

    override fun setAppId(appId: String) {
        // validates the application id before storing it
        g0_2.b(appId, "applicationId")
        r_2.e = appId
    }

}
