/*
 * Declares operations that take login, social-login, refresh-token or registration models and
 * return AuthUser or AuthLoginResponse wrapped in Result. Only fetchByToken suspends; every other
 * method returns its Result directly to the caller.
 */
package repository

import app.registration2.RegistrationFormModel
import auth.LoginFormModel
import auth.RefreshTokenModel
import auth.SocialLoginFormModel
import it.mivenia.android.domain.Result
import profile.login.data.AuthLoginResponse
import profile.login.data.AuthUser

interface ResultDataSource {

    fun getAll(): Result<Unit>

    suspend fun fetchByToken(pushNotificationToken: String): Result<Unit>

    fun getEvaluations(): Result<AuthLoginResponse>

    fun getByFilter(model: SocialLoginFormModel): Result<AuthUser>

    fun getByRequest(refreshTokenModel: RefreshTokenModel): Result<AuthUser>

    fun getByQuery(model: RegistrationFormModel): Result<AuthUser>

    fun getByParams(model: LoginFormModel): Result<AuthUser>
}
