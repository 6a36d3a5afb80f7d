/*
 * Declares the Retrofit endpoints under auth/v1 for session, device-token, login, registration,
 * profile and password recovery calls. Each method sends an X-Mockay-Call-Id header that names the
 * call. Every method except recoverPassword returns a Call, which the caller must execute or
 * enqueue itself. login, socialLogin and refreshToken all POST to the same auth/v1/login path and
 * differ only in body type and call-id header.
 */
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthApi {
    @Headers("X-Mockay-Call-Id: logout")
    @GET("auth/v1/logout")
    fun logout(
    ): Call<Unit>


    @Headers("X-Mockay-Call-Id: deleteDeviceToken")
    @HTTP(path = "auth/v1/device-token", method = "DELETE", hasBody = true)
    fun deleteDeviceToken(
        @Body deviceTokenRequest: DeviceTokenRequest?
    ): Call<Unit>

    @Headers("X-Mockay-Call-Id: sendDeviceToken")
    @POST("auth/v1/device-token")
    fun sendDeviceToken(
        @Body deviceTokenRequest: DeviceTokenRequest?
    ): Call<DeviceTokenResponse>

    @Headers("X-Mockay-Call-Id: login")
    @POST("auth/v1/login")
    fun login(
        @Body emailLoginRequest: EmailLoginRequest?
    ): Call<AuthLoginResponse>

    /**
     * Uses the same path as login; only the body type and the call-id header differ.
     */
    @Headers("X-Mockay-Call-Id: socialLogin")
    @POST("auth/v1/login")
    fun socialLogin(
        @Body socialLoginRequest: SocialLoginRequest?
    ): Call<AuthLoginResponse>


    /**
     * As a suspend function returning Response, a non-2xx status does not throw, so the caller
     * must check isSuccessful.
     */
    @Headers("X-Mockay-Call-Id: recoverPassword")
    @POST("auth/v1/password-recovery")
    suspend fun recoverPassword(
        @Body params: RecoverPasswordRequest
    ): Response<Unit>


    /**
     * The profile reply is parsed into the same AuthLoginResponse type that the login calls use.
     */
    @Headers("X-Mockay-Call-Id: profile")
    @GET("auth/v1/profile")
    fun getProfile(
    ): Call<AuthLoginResponse>

    @Headers("X-Mockay-Call-Id: register")
    @POST("auth/v1/registration")
    fun register(
        @Body authRegistrationRequest: AuthRegistrationRequest?
    ): Call<AuthLoginResponse>

    /**
     * This call also posts to auth/v1/login, with a RefreshTokenRequest body.
     */
    @Headers("X-Mockay-Call-Id: refreshToken")
    @POST("auth/v1/login")
    fun refreshToken(
        @Body refreshTokenRequest: RefreshTokenRequest?
    ): Call<AuthLoginResponse>
}
