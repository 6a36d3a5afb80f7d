/*
 * Runs the social login as a suspend call. invoke awaits the filter lookup and maps a success to a
 * login response. On failure it either runs the sign-up query or returns the failure as a Result.
 * Exceptions raised while handling the failure become Result.failure, including the original error
 * when it is rethrown. CancellationException is the exception to that rule: it propagates, so
 * coroutine cancellation is not turned into a result. The session store gets a null token only
 * when the final result is a success.
 */
package profile.login2

import auth.SocialLoginFormModel
import com.google.gson.internal.c_2
import config.ConfigProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.data.UserNotRegisteredError
import java.util.concurrent.CancellationException
import app.locality.spi.LocalityProvider
import app.login.SocialLoginResponse
import app.auth.event.AuthMethod
import repository.RxDataSource
import app.session.ProfileRepositoryImpl
import search2.PushManager
import search2.SearchSyncApi
import profile.login.data.AuthUser
import app.util.awaitResult
import app.util.isNotNullOrEmpty

/**
 * The constructor takes concrete types, and the fields below narrow them to the RxDataSource and
 * SearchSyncApi interfaces that the login code calls.
 */
class UserSocialLoginUseCase(
    userRepository: ProfileRepositoryImpl,
    sessionStore: PushManager,
    tracker: ConfigProvider,
) {
    private val userRepository: RxDataSource = userRepository
    private val sessionStore: SearchSyncApi = sessionStore
    val tracker: ConfigProvider = tracker

    suspend operator fun invoke(loginRequest: SocialLoginFormModel): Result<SocialLoginResponse> {
        val loginResult: Result<SocialLoginResponse> = when (val result = loginPrimary(loginRequest)) {
            is Result.Success -> Result.success(
                SocialLoginResponse(
                    result.value,
                    SocialLoginResponse.SocialSignType.LoginSignType
                )
            )
            is Result.Failure -> Result.failure(result.error)
        }
        // A Success yields null here, so the branch below keys purely on whether the first lookup
        // failed.
        val error = (loginResult as? Result.Failure)?.error
        // Only a failed primary login may fall back to the social sign-up
        val response: Result<SocialLoginResponse> = if (error == null) {
            loginResult
        } else {
            try {
                // This call throws the original error when sign-up is not warranted. That throw,
                // and anything thrown during the sign-up lookup, is caught below.
                loginSecondaryIfNeeded(error, loginRequest)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of turning into a failed
                // Result.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
        // registerToken(null) runs after a successful login or a successful sign-up, and never
        // after a failure.
        if (response is Result.Success) {
            sessionStore.registerToken(null)
        }
        return response
    }

    private suspend fun loginPrimary(loginRequest: SocialLoginFormModel): Result<AuthUser> =
        userRepository.getByFilter(loginRequest)
            .awaitResult()

    /**
     * True only for UserNotRegisteredError with name, surname and mail all non-empty. For example,
     * an empty mail returns false, and the original error is then thrown.
     */
    private fun shouldRegisterSocialUser(error: Throwable, loginRequest: SocialLoginFormModel) =
        error is UserNotRegisteredError
                && loginRequest.socialUser.name.isNotNullOrEmpty()
                && loginRequest.socialUser.surname.isNotNullOrEmpty()
                && loginRequest.socialUser.mail.isNotNullOrEmpty()

    private suspend fun loginSecondaryIfNeeded(
        error: Throwable,
        loginRequest: SocialLoginFormModel
    ): Result<SocialLoginResponse> = if (shouldRegisterSocialUser(error, loginRequest)) {
        loginSecondary(loginRequest)
    } else {
        // Rethrowing hands the original error to the catch in invoke, which wraps it in
        // Result.failure.
        throw error
    }

    /**
     * The user comes from unwrapping the awaited query Result. The provider falls back to
     * EmailMethod when socialUser or resolveProvider yields null.
     */
    private suspend fun loginSecondary(loginRequest: SocialLoginFormModel): Result<SocialLoginResponse> =
        c_2.b0(loginRequest)
            .let { model ->
                val user = userRepository
                    .getByQuery(model)
                    .awaitResult()
                    .unwrap()
                Result.success(
                    SocialLoginResponse(
                        user,
                        SocialLoginResponse.SocialSignType.SignupSignType(
                            model.socialUser?.resolveProvider() ?: AuthMethod.EmailMethod
                        )
                    )
                )
            }
}
