package app.session.thirdparty

/**
 * The user's third-party (social) account endpoints of the backend, built by the app's Retrofit
 * next to AuthApi. ProfileNetworkDataSource holds it; no call of the app goes to it yet.
 */
interface UserThirdPartyService
