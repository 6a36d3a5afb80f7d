/*
 * Performs registration, password recovery, logout, profile fetch, social login, email login and
 * token refresh against the authentication API, and turns each HTTP outcome into a Result instead
 * of throwing. Successful login-type calls wrap the response body together with cookies parsed
 * from the same response into an AuthUser. Failed calls that read the service's error body check
 * its displayMessage first and only then its reason code, mapping each onto a domain error type.
 * Every method except recovery blocks the calling thread through execute(); recovery is a suspend
 * call that returns the response directly.
 */
package app.session

import app.auth.api.AuthApi
import app.core2.NetworkClients
import app.registration2.RegistrationFormModel
import app.session.thirdparty.UserThirdPartyService
import app.util.isNotNullOrEmpty
import auth.LoginFormModel
import auth.RefreshTokenModel
import auth.SocialLoginFormModel
import com.google.android.gms.internal.measurement.x0_2
import com.google.gson.internal.c_2
import it.mivenia.android.domain.Result
import it.mivenia.android.profile.data.EmailAlreadyExistError
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.GetProfileError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.InvalidRegistrationError
import it.mivenia.android.profile.data.LoginError
import it.mivenia.android.profile.data.LogoutError
import it.mivenia.android.profile.data.RecoverError
import it.mivenia.android.profile.data.RefreshTokenError
import it.mivenia.android.profile.data.RegistrationError
import it.mivenia.android.profile.data.UserDisabledError
import it.mivenia.android.profile.data.UserNotRegisteredError
import java.io.IOException
import logging.Log2
import app.network.error.WsApiError as WsError
import profile.login.data.AuthLoginResponse
import profile.login.data.AuthUser
import profile.login.data.EmailLoginRequest
import profile.login.data.RecoverPasswordRequest
import profile.login.data.RefreshTokenRequest
import repository.ResultDataSource

/**
 * Remote data source for login operation
 */
class ProfileNetworkDataSource constructor(
    private val authService: AuthApi,
    private val userThirdPartyService: UserThirdPartyService
) : ResultDataSource {

    /**
     * Registration: success needs both a 2xx raw response and a non-null body, so an empty 2xx
     * body is handled by the error branch below and usually ends as the generic RegistrationError.
     */
    override fun getByQuery(form: RegistrationFormModel): Result<AuthUser> {
        Log2.debug(TAG, "Start task registration request..")
        return try {
            // The form is converted by the call shown before being sent.
            val response = authService.register(x0_2.N(form)).execute()
            if (response.raw().isSuccessful && response.body() != null) {
                Log2.debug(TAG, "Registration is successful")
                Result.Success(
                    AuthUser(
                        response.body()!!,
                        NetworkClients.parseCookies(response)
                    )
                )
            } else {
                // A null error cannot equal any reason code, so unless the message check passes it
                // ends in the generic RegistrationError.
                val error: WsError? =
                    NetworkClients.parseBodyOrNull(response)
                // The message wins over the reason code: a body with both a displayMessage and
                // reason "400-1" yields InvalidRegistrationError carrying that message, not
                // EmailAlreadyExistError.
                if (error?.displayMessage.isNotNullOrEmpty()) {
                    Log2.debug(TAG, "Registration error response")
                    Result.Failure(
                        InvalidRegistrationError(
                            error?.displayMessage!!
                        )
                    )
                } else if ("400-1" == error?.reason) {
                    Result.Failure(EmailAlreadyExistError())
                } else if ("400-2" == error?.reason) {
                    Result.Failure(EmailPendingError())
                } else if ("400-3" == error?.reason) {
                    Result.Failure(UserDisabledError())
                } else {
                    Result.Failure(
                        RegistrationError(
                            "Something went wrong on registration request within service"
                        )
                    )
                }
            }
        } catch (exception: IOException) {
            // Only IOException is caught here, so other exceptions from the call leave this
            // method. The IOException itself is returned, not wrapped in a registration error.
            Log2.logThrowable(TAG, exception)
            Result.Failure(exception)
        }
    }

    /**
     * Password recovery for the given email. Any Throwable from the suspend call is logged and
     * returned as Failure.
     */
    override suspend fun fetchByToken(email: String): Result<Unit> {
        val response = try {
            authService.recoverPassword(RecoverPasswordRequest(email))
        } catch (ex: Throwable) {
            Log2.logThrowable(TAG, ex)
            return Result.Failure(ex)
        }
        // Only the status is checked; a successful body is never read.
        return if (response.raw().isSuccessful) {
            Log2.debug(TAG, "Recover is successful")
            Result.Success(Unit)
        } else {
            Log2.debug(TAG, "Recover error response")
            // This path uses parseBody rather than parseBodyOrNull. A missing displayMessage gives
            // a RecoverError with an empty message.
            val error: WsError? =
                NetworkClients.parseBody(response)
            Result.Failure(RecoverError(error?.displayMessage ?: ""))
        }
    }

    /**
     * Logout: any Throwable becomes a failure. A non-2xx status becomes LogoutError without
     * inspecting the error body.
     */
    override fun getAll(): Result<Unit> {
        val response = try {
            authService.logout().execute()
        } catch (ex: Throwable) {
            Log2.debug(TAG, "Logout network error")
            return Result.failure(ex)
        }
        if (response.raw().isSuccessful) {
            Log2.debug(TAG, "Logout is successful")
            return Result.Success(Unit)
        }
        Log2.debug(TAG, "Logout error response")
        return Result.Failure(LogoutError())
    }

    /**
     * Profile fetch returns the bare AuthLoginResponse with no cookies, unlike the login-type
     * methods. Any Exception, including one from execute(), is returned as is.
     */
    override fun getEvaluations(): Result<AuthLoginResponse> {
        return try {
            val response =
                authService.getProfile().execute()
            if (response.raw().isSuccessful && response.body() != null) {
                Result.Success(response.body()!!)
            } else {
                val error = GetProfileError("Something went wrong on profile request within service")
                Result.Failure(error)
            }
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Social login. A null socialUserName is rejected before any network call, with a message that
     * speaks of the social token.
     */
    override fun getByFilter(form: SocialLoginFormModel): Result<AuthUser> {
        return try {
            if (form.socialUserName == null) return Result.Failure(Exception("Social token must not be null"))
            val response =
                authService.socialLogin(c_2.c0(form)).execute()
            // Only the status is checked here, not whether the body is null.
            if (response.raw().isSuccessful) {
                Log2.debug(TAG, "WS says the user is now correctly logged in.")
                Result.Success(
                    AuthUser(
                        response.body()!!,
                        NetworkClients.parseCookies(response)
                    )
                )
            } else {
                val error: WsError? =
                    NetworkClients.parseBodyOrNull(response)
                // Same value as error?.reason; null when no error body could be parsed.
                val errorCode = if (error == null) null else error.reason
                if (error?.displayMessage.isNotNullOrEmpty()) {
                    Result.Failure(InvalidLoginError(error?.displayMessage))
                } else if ("300-1" == errorCode) {
                    Log2.debug(TAG, "WS says the user is not registered.")
                    Result.Failure(UserNotRegisteredError(form))
                } else if ("400-2" == errorCode) {
                    Log2.debug(TAG, "WS says the user needs to validate the mail.")
                    Result.Failure(EmailPendingError())
                } else if ("400-3" == errorCode) {
                    Result.Failure(UserDisabledError())
                } else {
                    Result.Failure(
                        LoginError("Something went wrong on social login request within service")
                    )
                }
            }
        } catch (exception: IOException) {
            // IOException is logged as a warning with its message only, while other exceptions log
            // the full throwable. Both become a LoginError holding just the message, so the
            // original exception type is not passed on.
            Log2.warning(TAG, exception.message)
            Result.Failure(
                LoginError(exception.message)
            )
        } catch (exception: Exception) {
            Log2.logThrowable(TAG, exception)
            Result.Failure(
                LoginError(exception.message)
            )
        }
    }

    /**
     * Email login. A null password makes form.password!! throw, which the generic Exception branch
     * turns into a LoginError.
     */
    override fun getByParams(form: LoginFormModel): Result<AuthUser> {
        return try {
            val response =
                authService.login(
                    EmailLoginRequest(form.email, form.password!!, form.deviceFingerprint)
                ).execute()
            if (response.raw().isSuccessful && response.body() != null) {
                Log2.debug(TAG, "WS says the user is now correctly logged in.")
                Result.Success(
                    AuthUser(
                        response.body()!!,
                        NetworkClients.parseCookies(response)
                    )
                )
            } else {
                // Logged for every non-success before the error body is parsed, even when a
                // specific error follows.
                Log2.logErrorWithCause(
                    TAG, "Something went wrong on login request within service", null
                )
                val error: WsError? =
                    NetworkClients.parseBodyOrNull(response)
                // Same precedence as registration, but there is no "400-1" branch, so that reason
                // gives the generic LoginError here.
                if (error?.displayMessage.isNotNullOrEmpty()) {
                    Result.Failure(InvalidLoginError(error?.displayMessage))
                } else if ("400-2" == error?.reason) {
                    Log2.debug(TAG, "WS says the user needs to validate the mail.")
                    Result.Failure(EmailPendingError())
                } else if ("400-3" == error?.reason) {
                    Result.Failure(UserDisabledError())
                } else {
                    Result.Failure(
                        LoginError("Something went wrong on login request within service")
                    )
                }
            }
        } catch (exception: IOException) {
            Log2.warning(TAG, exception.message)
            Result.Failure(LoginError(exception.message))
        } catch (exception: Exception) {
            Log2.logThrowable(TAG, exception)
            Result.Failure(LoginError(exception.message))
        }
    }

    /**
     * Token refresh: any non-success becomes RefreshTokenError without parsing the error body.
     * Exceptions are returned unwrapped.
     */
    override fun getByRequest(form: RefreshTokenModel): Result<AuthUser> {
        return try {
            val response =
                authService.refreshToken(
                    RefreshTokenRequest(form.refreshToken, form.deviceFingerprint)
                ).execute()
            if (response.raw().isSuccessful && response.body() != null) {
                Result.Success(
                    AuthUser(
                        response.body()!!,
                        NetworkClients.parseCookies(response)
                    )
                )
            } else {
                val error = RefreshTokenError("Something went wrong on login request within service")
                Result.Failure(error)
            }
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    companion object {
        /**
         * Tag shared by every log call in this class.
         */
        private const val TAG = "ProfileNetworkDataSource"
    }
}
