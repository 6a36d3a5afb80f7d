/*
 * Passes the token and the app id directly to the Facebook SDK setters.
 */
package onboarding2

import com.facebook.FacebookSdk

object OnBoardingConfigImpl : OnBoardingConfig {

    override fun setToken(token: String) {
        FacebookSdk.setClientToken(token)
    }

    override fun setAppId(appId: String) {
        FacebookSdk.setApplicationId(appId)
    }

}
