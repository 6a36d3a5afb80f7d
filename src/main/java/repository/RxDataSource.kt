/*
 * Mirrors ResultDataSource, but each method except fetchByToken returns a j_2 in place of a
 * Result; fetchByToken still suspends and returns Result.
 */
package repository

import app.registration2.RegistrationFormModel
import auth.LoginFormModel
import auth.RefreshTokenModel
import auth.SocialLoginFormModel
import it.mivenia.android.domain.Result
import j40.j_2
import profile.login.data.AuthLoginResponse
import profile.login.data.AuthUser

interface RxDataSource {

    fun getAll(): j_2<Unit>

    suspend fun fetchByToken(pushNotificationToken: String): Result<Unit>

    fun getEvaluations(): j_2<AuthLoginResponse>

    fun getByFilter(model: SocialLoginFormModel): j_2<AuthUser>

    fun getByRequest(refreshTokenModel: RefreshTokenModel): j_2<AuthUser>

    fun getByQuery(model: RegistrationFormModel): j_2<AuthUser>

    /**
     * Unlike ResultDataSource.getByParams, this takes an extra isSocialLogin flag and returns
     * AuthLoginResponse rather than AuthUser.
     */
    fun getByParamsSync(model: LoginFormModel, isSocialLogin: Boolean): j_2<AuthLoginResponse>
}
