/*
 * Turns the credential returned by the Google sign-in activity into a login request. A credential
 * with a token starts a social login, and one with a password starts an email login. Each request
 * runs with a callback that holds this presenter and reaches back into its view, screen and
 * googleSignIn, which is why those three are public. Only the latest request of each kind is kept,
 * and starting a new one disposes the previous one. observeSignInIntent hands the sign-in intent
 * sender to the caller to launch, and the outcome arrives through onActivityResult.
 */
package auth2

import android.app.Activity
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EntryPoint
import auth.google.GoogleSignInController
import app.core2.HttpClient
import app.core2.LocaleInfo
import app.review2.ReviewScreen
import app.session.ProfileRepositoryImpl
import app.session.api.UserManager
import app.session.api.UserSession
import app.settings.AppPreferences
import auth.LoginFormModel
import auth.SocialLoginFormModel
import auth.social.SocialUser
import it.mivenia.android.domain.ListStorage
import profile.login2.EmailLoginUseCase
import profile.login2.UserSocialLoginFlow
import repository.RxDataSource
import search2.PushManager
import search2.SearchSyncApi

class LoginPresenter(
    profileRepository: ProfileRepositoryImpl,
    userSession: AppPreferences,
    tokenService: HttpClient.Builder,
    userService: UserSession.UserManagerImpl,
    pushManager: PushManager,
    delegate: ReviewScreen,
    accountService: GoogleSignInController,
    screen: EntryPoint?,
) {

    /**
     * Constructor parameters are stored under wider interface types, so the rest of the class
     * depends only on RxDataSource, ListStorage, LocaleInfo, UserManager and SearchSyncApi.
     */
    private val profileRepository: RxDataSource = profileRepository
    private val userSession: ListStorage = userSession
    private val tokenService: LocaleInfo = tokenService
    private val userService: UserManager = userService
    private val pushManager: SearchSyncApi = pushManager
    val view: ReviewScreen = delegate
    val googleSignIn: GoogleSignInController = accountService
    /**
     * Each holds the last started request so that a later result can dispose it before replacing
     * it. Both are null until the first request of their kind.
     */
    private var socialLoginTask: UserSocialLoginFlow? = null
    private var loginTask: EmailLoginUseCase? = null
    val screen: EntryPoint? = screen

    fun onActivityResult(activityResult: ActivityResult) {
        // Any result code other than RESULT_OK is ignored, and the view is not touched.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            googleSignIn.parseCredentials(activityResult.data).also {
                // The token is checked first, so a credential carrying both a token and a password
                // takes the social route. A null credential, or one with neither, leaves the view
                // unchanged.
                if (it?.token != null) {
                    view.showProgress()
                    val profile = SocialUser(
                        name = it.name,
                        surname = it.surname,
                        mail = it.id,
                        mode = it.mode,
                        type = "social",
                        accountType = it.accountType,
                        token = it.token,
                    )
                    val formModel = SocialLoginFormModel(
                        profile,
                        userSession.appInstallationGuid
                    )
                    socialLoginTask?.disposeRequest()
                    socialLoginTask = UserSocialLoginFlow(
                        profileRepository,
                        pushManager,
                        formModel,
                    ).also {
                        it.execute(SocialLoginCallback(this, profile))
                    }
                } else if (it?.password != null) {
                    view.showProgress()
                    val formModel = LoginFormModel(
                        it.id,
                        it.password!!,
                        userSession.appInstallationGuid
                    )
                    loginTask?.disposeRequest()
                    loginTask =
                        EmailLoginUseCase(
                            profileRepository,
                            pushManager,
                            tokenService,
                            userService,
                            formModel,
                        ).also {
                            it.execute(LoginCallback(this))
                        }
                }
            }
        }
    }

    fun observeSignInIntent(
        lifecycleOwner: LifecycleOwner,
        handler: (IntentSender) -> Unit,
    ) {
        googleSignIn.startIntentSender(lifecycleOwner, handler)
    }
}
