/*
 * The contract for passing a client token and an application id.
 */
package onboarding2

interface OnBoardingConfig {

    fun setToken(token: String)

    fun setAppId(appId: String)

}
