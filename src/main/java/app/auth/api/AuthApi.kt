package app.auth.api

import app.pushtoken.DeviceTokenRequest
import app.pushtoken.DeviceTokenResponse
import profile.login.data.AuthLoginResponse
import profile.login.data.AuthRegistrationRequest
import profile.login.data.EmailLoginRequest
import profile.login.data.RecoverPasswordRequest
import profile.login.data.RefreshTokenRequest
import profile.login.data.SocialLoginRequest
import e40.b_2
import e40.d0_2
import i40.a_2
import i40.f_2
import i40.h_2
import i40.k_2
import i40.o_2

interface AuthApi {
    @k_2("X-Mockay-Call-Id: logout")
    @f_2("auth/v1/logout")
    fun logout(
    ): b_2<Unit>


    @k_2("X-Mockay-Call-Id: deleteDeviceToken")
    @h_2(path = "auth/v1/device-token", method = "DELETE", hasBody = true)
    fun deleteDeviceToken(
        @a_2 deviceTokenRequest: DeviceTokenRequest?
    ): b_2<Unit>

    @k_2("X-Mockay-Call-Id: sendDeviceToken")
    @o_2("auth/v1/device-token")
    fun sendDeviceToken(
        @a_2 deviceTokenRequest: DeviceTokenRequest?
    ): b_2<DeviceTokenResponse>

    /**
     * login, socialLogin and refreshToken all target auth/v1/login, so only the request type
     * passed tells them apart.
     */
    @k_2("X-Mockay-Call-Id: login")
    @o_2("auth/v1/login")
    fun login(
        @a_2 emailLoginRequest: EmailLoginRequest?
    ): b_2<AuthLoginResponse>

    @k_2("X-Mockay-Call-Id: socialLogin")
    @o_2("auth/v1/login")
    fun socialLogin(
        @a_2 socialLoginRequest: SocialLoginRequest?
    ): b_2<AuthLoginResponse>


    /**
     * This is the only suspend call, and the only one whose request parameter is non-null. All
     * other requests here are nullable.
     */
    @k_2("X-Mockay-Call-Id: recoverPassword")
    @o_2("auth/v1/password-recovery")
    suspend fun recoverPassword(
        @a_2 params: RecoverPasswordRequest
    ): d0_2<Unit>


    @k_2("X-Mockay-Call-Id: profile")
    @f_2("auth/v1/profile")
    fun getProfile(
    ): b_2<AuthLoginResponse>

    @k_2("X-Mockay-Call-Id: register")
    @o_2("auth/v1/registration")
    fun register(
        @a_2 authRegistrationRequest: AuthRegistrationRequest?
    ): b_2<AuthLoginResponse>

    @k_2("X-Mockay-Call-Id: refreshToken")
    @o_2("auth/v1/login")
    fun refreshToken(
        @a_2 refreshTokenRequest: RefreshTokenRequest?
    ): b_2<AuthLoginResponse>
}
