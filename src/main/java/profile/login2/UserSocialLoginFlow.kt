/*
 * Builds the reactive stream for a social login. The user is first looked up from the request, and
 * a found user becomes a response of the login kind. An error goes to a handler that runs a
 * sign-up lookup for a not-registered user whose name, surname and mail are all set. Any other
 * error is passed unchanged to j_2.f. The finished stream is wrapped together with
 * SocialLoginCleanupAction, which reaches back into this flow through the public sessionStore.
 */
package profile.login2

import auth.SocialLoginFormModel
import com.google.gson.internal.c_2
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.profile.data.UserNotRegisteredError
import j40.j_2
import app.login.SocialLoginResponse
import app.auth.event.AuthMethod
import repository.RxDataSource
import search2.SearchSyncApi
import profile.login.data.AuthUser
import app.util.isNotNullOrEmpty

/**
 * sessionStore is public because SocialLoginCleanupAction reads it through this instance.
 */
class UserSocialLoginFlow(
    private val userRepository: RxDataSource,
    val sessionStore: SearchSyncApi,
    private val loginRequest: SocialLoginFormModel,
) : BaseUseCase<SocialLoginResponse>(0) {

    override fun createObservable(): j_2<SocialLoginResponse> =
        loginPrimary(loginRequest)
            .i { domainUser ->
                SocialLoginResponse(
                    domainUser,
                    SocialLoginResponse.SocialSignType.LoginSignType
                )
            }
            .k { error ->
                if (
                    error is UserNotRegisteredError
                    && loginRequest.socialUser.name.isNotNullOrEmpty()
                    && loginRequest.socialUser.surname.isNotNullOrEmpty()
                    && loginRequest.socialUser.mail.isNotNullOrEmpty()
                ) {
                    // All three fields must be non-empty, so a partial social profile, for example
                    // one with no surname, keeps the original error instead of attempting sign-up.
                    loginSecondary(loginRequest)
                } else {
                    j_2.f<SocialLoginResponse>(error)
                }
            }
            .let { observable ->
                // Runs the cleanup action once the login stream completes
                val emptyAction = m40.c_2.a
                // Both emptyAction slots get m40.c_2.a, so only the third slot holds real work.
                // That slot is the cleanup action, built with this flow.
                j_2.o(
                    n40.i_2<SocialLoginResponse>(
                        observable,
                        r40.a_2<SocialLoginResponse>(emptyAction, emptyAction, SocialLoginCleanupAction(this))
                    )
                )
            }

    /**
     * The first attempt is a filter lookup keyed on the raw request.
     */
    private fun loginPrimary(loginRequest: SocialLoginFormModel): j_2<AuthUser> =
        userRepository.getByFilter(loginRequest)

    /**
     * Converts the request with c_2.b0 and queries with the converted model. The sign-up response
     * records the model's provider, or EmailMethod when socialUser or resolveProvider yields null.
     */
    private fun loginSecondary(loginRequest: SocialLoginFormModel) =
        c_2.b0(loginRequest)
            .let { model ->
                userRepository
                    .getByQuery(model)
                    .i {
                        SocialLoginResponse(
                            it,
                            SocialLoginResponse.SocialSignType.SignupSignType(
                                model.socialUser?.resolveProvider() ?: AuthMethod.EmailMethod
                            )
                        )
                    }
            }
}
