package app.auth.api

import app.pushtoken.DeviceTokenRequest
import app.pushtoken.DeviceTokenResponse
import profile.login.data.AuthLoginResponse
import profile.login.data.AuthRegistrationRequest
import profile.login.data.EmailLoginRequest
import profile.login.data.RecoverPasswordRequest
import profile.login.data.RefreshTokenRequest
import profile.login.data.SocialLoginRequest
import retrofit2.Call
import retrofit2.Response
import i40.a_2
import i40.f_2
import i40.h_2
import i40.k_2
import i40.o_2

interface AuthApi {
    @k_2("X-Mockay-Call-Id: logout")
    @f_2("auth/v1/logout")
    fun logout(
    ): Call<Unit>


    @k_2("X-Mockay-Call-Id: deleteDeviceToken")
    @h_2(path = "auth/v1/device-token", method = "DELETE", hasBody = true)
    fun deleteDeviceToken(
        @a_2 deviceTokenRequest: DeviceTokenRequest?
    ): Call<Unit>

    @k_2("X-Mockay-Call-Id: sendDeviceToken")
    @o_2("auth/v1/device-token")
    fun sendDeviceToken(
        @a_2 deviceTokenRequest: DeviceTokenRequest?
    ): Call<DeviceTokenResponse>

    /**
     * login, socialLogin and refreshToken all target auth/v1/login, so only the request type
     * passed tells them apart.
     */
    @k_2("X-Mockay-Call-Id: login")
    @o_2("auth/v1/login")
    fun login(
        @a_2 emailLoginRequest: EmailLoginRequest?
    ): Call<AuthLoginResponse>

    @k_2("X-Mockay-Call-Id: socialLogin")
    @o_2("auth/v1/login")
    fun socialLogin(
        @a_2 socialLoginRequest: SocialLoginRequest?
    ): Call<AuthLoginResponse>


    /**
     * This is the only suspend call, and the only one whose request parameter is non-null. All
     * other requests here are nullable.
     */
    @k_2("X-Mockay-Call-Id: recoverPassword")
    @o_2("auth/v1/password-recovery")
    suspend fun recoverPassword(
        @a_2 params: RecoverPasswordRequest
    ): Response<Unit>


    @k_2("X-Mockay-Call-Id: profile")
    @f_2("auth/v1/profile")
    fun getProfile(
    ): Call<AuthLoginResponse>

    @k_2("X-Mockay-Call-Id: register")
    @o_2("auth/v1/registration")
    fun register(
        @a_2 authRegistrationRequest: AuthRegistrationRequest?
    ): Call<AuthLoginResponse>

    @k_2("X-Mockay-Call-Id: refreshToken")
    @o_2("auth/v1/login")
    fun refreshToken(
        @a_2 refreshTokenRequest: RefreshTokenRequest?
    ): Call<AuthLoginResponse>
}
