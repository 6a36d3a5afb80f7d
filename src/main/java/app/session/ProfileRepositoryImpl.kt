/*
 * Wraps the network data source's blocking Result calls in Observables singles converted to
 * ResultFlow, applying session side effects before emitting. On success, login, social login and
 * registration switch or update the current user in UserManager and notify every
 * UserStateListener, while token refresh and profile fetch only update the stored user. Where a
 * wrapper has side effects, they run before the emission, so subscribers already see the new
 * UserManager state. Failures are emitted as errors carrying the data source's exception
 * unchanged, and password recovery passes straight through as a suspend call.
 */
package app.session

import app.config2.AppSettings
import app.config2.RemoteSettings
import app.registration2.RegistrationFormModel
import app.rx.Observables
import app.rx.ResultFlow
import app.rx.SingleEmitter
import app.session.api.UserManager
import app.session.api.UserStateListener
import auth.LoginFormModel
import auth.RefreshTokenModel
import auth.SocialLoginFormModel
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.Result.Failure
import it.mivenia.android.domain.Result.Success
import it.mivenia.android.model.entity.User
import profile.login.data.AuthLoginResponse
import profile.login.data.AuthUser
import profile.login.data.toAgent
import profile.login.data.toUser
import repository.ResultDataSource
import repository.RxDataSource

/**
 * Facility for data operations on profile
 */
class ProfileRepositoryImpl(
    private val networkDataSource: ResultDataSource,
    private val userManager: UserManager,
    private val userLifecycleListeners: List<UserStateListener>,
    appSettings: AppSettings
) : RxDataSource {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sessionHolder: RemoteSettings

    /**
     * Logout only forwards the outcome; no user state is cleared here.
     */
    override fun getAll(): ResultFlow<Unit> {
        return Observables.create({ emitter: SingleEmitter<Unit> ->
            when (val result: Result<Unit> = networkDataSource.getAll()) {
                is Success -> {
                    emitter.onSuccess(result.value)
                }
                is Failure -> {
                    emitter.onError(result.exception)
                }
            }
        }).toFlow()
    }

    /**
     * Direct pass-through; no session state is touched.
     */
    override suspend fun fetchByToken(email: String): Result<Unit> {
        return networkDataSource.fetchByToken(email)
    }

    /**
     * Profile refresh: the user is rebuilt from the response with null cookies, so session fields
     * are copied over from the current user.
     */
    override fun getEvaluations(): ResultFlow<AuthLoginResponse> {
        return Observables.create({ emitter: SingleEmitter<AuthLoginResponse> ->
            val result = networkDataSource.getEvaluations()
            when (result) {
                is Success -> {
                    val user: User? = userManager.currentUser
                    val userUpdate: User = toUser(
                        AuthUser(
                            result.value, null
                        )
                    )
                    // Without these copies, updateUser would store a user that has no cookies,
                    // tokens or agentId. With no current user they all become null.
                    userUpdate.sessionCookies = user?.sessionCookies
                    userUpdate.token = user?.token
                    userUpdate.refreshToken = user?.refreshToken
                    userUpdate.agentId = user?.agentId
                    userManager.updateUser(userUpdate)
                }
                else -> {}
            }
            when (result) {
                is Success -> {
                    emitter.onSuccess(result.value)
                }
                is Failure -> {
                    emitter.onError(result.exception)
                }
            }
        }).toFlow()
    }

    /**
     * Social login replaces the session through switchUser, not updateUser.
     */
    override fun getByFilter(form: SocialLoginFormModel): ResultFlow<AuthUser> {
        return Observables.create({ emitter: SingleEmitter<AuthUser> ->
            val result = networkDataSource.getByFilter(form)
            when (result) {
                is Success -> {
                    val user = toUser(result.value)
                    userManager.switchUser(user)
                    for (listener in userLifecycleListeners) {
                        // Listeners always receive a null agent, true for the third argument and
                        // null consent, unlike email login, which computes the third argument.
                        listener.onUserChanged(user, null, true, null)
                    }
                }
                else -> {}
            }
            when (result) {
                is Success -> {
                    emitter.onSuccess(result.value)
                }
                is Failure -> {
                    emitter.onError(result.exception)
                }
            }
        }).toFlow()
    }

    /**
     * Token refresh updates the user in place and notifies no listener.
     */
    override fun getByRequest(form: RefreshTokenModel): ResultFlow<AuthUser> {
        return Observables.create({ emitter: SingleEmitter<AuthUser> ->
            val result = networkDataSource.getByRequest(form)
            when (result) {
                is Success -> {
                    val authUser = result.value
                    val user = toUser(authUser)
                    userManager.updateUser(user)
                    val authLoginResponse = authUser.authLoginResponse
                    // The agent is set only when hasB2b is true; otherwise any agent already
                    // stored is left as it was. The b2b!! relies on hasB2b implying a non-null
                    // b2b.
                    if (authLoginResponse.hasB2b) {
                        userManager.setAgent(
                            toAgent(
                                authLoginResponse.b2b!!
                            )
                        )
                    }
                }
                else -> {}
            }
            when (result) {
                is Success -> {
                    emitter.onSuccess(result.value)
                }
                is Failure -> {
                    emitter.onError(result.exception)
                }
            }
        }).toFlow()
    }

    /**
     * Registration switches to the new user, then passes listeners the agent currently held by
     * userManager and the form's commercial consent flag.
     */
    override fun getByQuery(form: RegistrationFormModel): ResultFlow<AuthUser> {
        return Observables.create({ emitter: SingleEmitter<AuthUser> ->
            val result = networkDataSource.getByQuery(form)
            when (result) {
                is Success -> {
                    val user: User = toUser(result.value)
                    userManager.switchUser(user)
                    for (listener in userLifecycleListeners) {
                        listener.onUserChanged(
                            user,
                            userManager.getAgent(),
                            true,
                            form.isCommercialConsentEnabled
                        )
                    }
                }
                else -> {}
            }
            when (result) {
                is Success -> {
                    emitter.onSuccess(result.value)
                }
                is Failure -> {
                    emitter.onError(result.exception)
                }
            }
        }).toFlow()
    }


    /**
     * When sync is true, the existing session is updated in place; when false, switchUser replaces
     * it.
     */
    override fun getByParamsSync(form: LoginFormModel, sync: Boolean): ResultFlow<AuthLoginResponse> {
        return Observables.create { emitter: SingleEmitter<AuthLoginResponse> ->
            val userResult: Result<AuthUser> =
                networkDataSource.getByParams(form)
            when (userResult) {
                is Result.Success -> {
                    val authUser = userResult.value
                    val user: User = toUser(authUser)
                    // Captured before updateUser or switchUser so that it reflects the state
                    // before this login. For example, a first login yields true, while a sync
                    // re-login of a logged-in user yields false.
                    val wasNotLoggedIn = !userManager.isLoggedIn()
                    if (sync) {
                        userManager.updateUser(user)
                    } else {
                        userManager.switchUser(user)
                    }
                    val authLoginResponse = authUser.authLoginResponse
                    if (authLoginResponse.hasB2b) {
                        // The agent is stored before the listeners run, so getAgent() below
                        // returns the new agent whenever hasB2b is true.
                        userManager.setAgent(
                            toAgent(
                                authLoginResponse.b2b!!
                            )
                        )
                    }
                    for (listener in userLifecycleListeners) {
                        listener.onUserChanged(user, userManager.getAgent(), wasNotLoggedIn, null)
                    }
                }
                else -> {}
            }

            // Only the AuthLoginResponse is emitted; the cookies parsed into AuthUser reach
            // subscribers only through the stored user.
            val result: Result<AuthLoginResponse> = when (userResult) {
                is Success -> {
                    Success(userResult.value.authLoginResponse)
                }
                is Failure -> {
                    Result.failure(userResult.exception)
                }
            }

            when (result) {
                is Success -> {
                    emitter.onSuccess(result.value)
                }
                is Failure -> {
                    emitter.onError(result.exception)
                }
            }
        }.toFlow()
    }
}
