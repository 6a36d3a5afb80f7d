/*
 * Builds and caches the app's HTTP stack: OkHttp clients with a fixed interceptor chain, a
 * Retrofit instance for each backend, and helpers that add default language, currency and measure
 * parameters and parse error bodies. Each cached client or Retrofit is built on its first read by
 * a synchronized getter and then kept in its backing field. rootRetrofit and webRetrofit share
 * authClient, geoRetrofit uses defaultClient, and apiRetrofit builds a client of its own.
 * AppProvider's application and settings must be available before any getter is first read.
 */
package app.core2

import app.network.session.ApiSessionInterceptor
import app.session.AuthorizationSessionInterceptor
import app.session.SessionCookieInterceptor
import app.session.SessionInterceptor
import app.settings.AcceptLanguageInterceptor
import app.config4.BaseUrlProvider
import app.network.error.WsApiError
import app.session.BearerTokenInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import converters.LatLngConverterFactory
import converters.LngLatConverterFactory
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.profile.login.domain.model.SessionCookie
import kotlinx.serialization.json.Json
import logging.Log2
import app.navigation.NavModule
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import e40.e0_2
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tracking.TrackingInterceptor
import app.session.api.UserProviders
import java.util.concurrent.TimeUnit

object NetworkClients {

    /**
     * Every synchronized getter here locks the NetworkClients object, so several threads reading
     * at once still build one instance. The nested read of authClient re-enters the same lock.
     * Only the getter is synchronized, and assigning null makes the next read rebuild the value.
     */
    @get:Synchronized
    var rootRetrofit: Retrofit? = null
        get() {
            if (field == null) {
                val settings = AppProvider.appSettings
                // Retrofit throws unless the combined URL ends with '/', so baseUrl plus basePath
                // must end in one.
                field = createRetrofit(
                    BaseUrlProvider(AppProvider.application, settings).baseUrl +
                        settings.basePath,
                    authClient!!
                )
            }
            return field
        }

    @get:Synchronized
    var geoRetrofit: Retrofit? = null
        get() {
            if (field == null) {
                val settings = AppProvider.appSettings
                val endpoints = BaseUrlProvider(AppProvider.application, settings)
                val isDebug = endpoints.isDebug
                val defaults = endpoints.defaults
                // Debug builds may override the default URL from preferences
                val legacyApiUrl: String = if (isDebug) {
                    // getString's default covers a missing key and the elvis covers a stored null,
                    // so legacyApiUrl is never null.
                    endpoints.sharedPreferences.getString("geo_sync_base_url", defaults.legacyApiUrl) ?: defaults.legacyApiUrl
                } else {
                    defaults.legacyApiUrl
                }
                // Uses defaultClient, so these calls pass through SessionInterceptor rather than
                // ApiSessionInterceptor.
                field = createRetrofit(legacyApiUrl + settings.appSettingsSuffix, defaultClient!!)
            }
            return field
        }

    @get:Synchronized
    var defaultClient: OkHttpClient? = null
        get() {
            if (field == null) {
                // OkHttp runs application interceptors in the order added for the request and in
                // reverse for the response. The logging interceptor therefore sees the request
                // after ResponseCleaningInterceptor has set User-Agent, but sees the response
                // before it is cleaned.
                field = newClientBuilder().apply {
                    AppProvider.interceptorsProvider.firstInterceptors.forEach { addInterceptor(it) }
                    addInterceptor(SessionCookieInterceptor(UserProviders.createUserManager(AppProvider.application)))
                    val application = AppProvider.application
                    addInterceptor(
                        SessionInterceptor(
                            UserProviders.createUserManager(application),
                            NavModule.createTrackingHelper(application),
                            UserProviders.createUserRepository(application),
                            Log2.SessionErrorHandler()
                        )
                    )
                    addInterceptor(AcceptLanguageInterceptor(HttpClient.Builder()))
                    addInterceptor(ResponseCleaningInterceptor())
                    addInterceptor(SentryOkHttpInterceptor())
                    addInterceptor(createLoggingInterceptor())
                    AppProvider.interceptorsProvider.lastInterceptors.forEach { addInterceptor(it) }
                }.build()
            }
            return field
        }

    @get:Synchronized
    var authClient: OkHttpClient? = null
        get() {
            if (field == null) {
                // Same chain as defaultClient, except that ApiSessionInterceptor takes the session
                // role. It receives the refresh use case through lazy, so DomainServicesProvider
                // is not invoked while the client is built.
                field = newClientBuilder().apply {
                    AppProvider.interceptorsProvider.firstInterceptors.forEach { addInterceptor(it) }
                    addInterceptor(SessionCookieInterceptor(UserProviders.createUserManager(AppProvider.application)))
                    val application = AppProvider.application
                    addInterceptor(
                        ApiSessionInterceptor(
                            UserProviders.createUserManager(application),
                            lazy(DomainServicesProvider(application)),
                            Log2.SessionErrorHandler()
                        )
                    )
                    addInterceptor(AcceptLanguageInterceptor(HttpClient.Builder()))
                    addInterceptor(ResponseCleaningInterceptor())
                    addInterceptor(SentryOkHttpInterceptor())
                    addInterceptor(createLoggingInterceptor())
                    AppProvider.interceptorsProvider.lastInterceptors.forEach { addInterceptor(it) }
                }.build()
            }

            return field
        }

    @get:Synchronized
    var webRetrofit: Retrofit? = null
        get() {
            if (field == null) {
                val settings = AppProvider.appSettings
                // Same host and client as rootRetrofit with "api/" appended; for example, a
                // basePath of "v1/" yields the base URL followed by "v1/api/".
                field = createRetrofit(
                    BaseUrlProvider(AppProvider.application, settings).baseUrl +
                        settings.basePath + "api/",
                    authClient!!
                )
            }
            return field
        }

    @get:Synchronized
    var apiRetrofit: Retrofit? = null
        get() {
            if (field == null) {
                val settings = AppProvider.appSettings
                val endpoints = BaseUrlProvider(AppProvider.application, settings)
                // This client is not shared and is reachable only through this Retrofit. It adds
                // TrackingInterceptor, AuthorizationSessionInterceptor and BearerTokenInterceptor
                // but has no SessionCookieInterceptor.
                field = Retrofit.Builder().apply {
                    val clientBuilder = newClientBuilder()
                    AppProvider.interceptorsProvider.firstInterceptors.forEach { clientBuilder.addInterceptor(it) }
                    val application = AppProvider.application
                    clientBuilder.addInterceptor(TrackingInterceptor(NavModule.createTrackingHelper(application)))
                    val application1 = AppProvider.application
                    clientBuilder.addInterceptor(
                        AuthorizationSessionInterceptor(
                            UserProviders.createUserManager(application1),
                            lazy(ServiceLocatorProvider(application1)),
                            lazy(SearchTaskFactory(application1)),
                            Log2.SessionErrorHandler()
                        )
                    )
                    val application2 = AppProvider.application
                    clientBuilder.addInterceptor(BearerTokenInterceptor(UserProviders.createUserManager(application2)))
                    clientBuilder.addInterceptor(AcceptLanguageInterceptor(HttpClient.Builder()))
                    clientBuilder.addInterceptor(ResponseCleaningInterceptor())
                    clientBuilder.addInterceptor(SentryOkHttpInterceptor())
                    clientBuilder.addInterceptor(createLoggingInterceptor())
                    AppProvider.interceptorsProvider.lastInterceptors.forEach { clientBuilder.addInterceptor(it) }
                    client(clientBuilder.build())
                    val isDebug = endpoints.isDebug
                    val defaults = endpoints.defaults
                    // Debug builds may override the default URL from preferences
                    val apiUrl: String = if (isDebug) {
                        // As in geoRetrofit, a missing or null preference falls back to
                        // defaults.apiBaseUrl.
                        endpoints.sharedPreferences.getString("api_ws_base_url", defaults.apiBaseUrl) ?: defaults.apiBaseUrl
                    } else {
                        defaults.apiBaseUrl
                    }
                    baseUrl(apiUrl)
                    // Unlike createRetrofit, this builder decodes through the kotlinx json below
                    // instead of Gson and adds no CoroutineCallAdapterFactory.
                    addCallAdapterFactory(ApiCallAdapterFactory())
                    addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                    addConverterFactory(LatLngConverterFactory)
                    addConverterFactory(LngLatConverterFactory)
                }.build()
            }
            return field
        }

    /**
     * Shared by apiRetrofit's converter and parseBody. Unknown fields are skipped, and lenient
     * parsing accepts input that strict JSON rejects, such as unquoted strings.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * These have no lazy getter, so they stay null until a caller assigns them.
     */
    var mapRetrofit: Retrofit? = null

    var wsRetrofit: Retrofit? = null

    /**
     * These maps are read-only, so a caller must copy one into a MutableMap before passing it to
     * addDefaultParams.
     */
    val tabBarParams: Map<String, String> = mapOf("from" to "appTabBar")
    val userMenuParams: Map<String, String> = mapOf("from" to "appUserMenu")
    val homeParams: Map<String, String> = mapOf("from" to "homeMobile")

    /**
     * Fills language, currency and measure in place, only where the key is absent. For example,
     * {language=it} keeps "it" and gains the other two entries.
     */
    fun addDefaultParams(map: MutableMap<String, String>) {
        if (map["language"] == null) {
            map["language"] = HttpClient.getLanguage()
        }
        if (map["currency"] == null) {
            map["currency"] = CurrencyHelper.getCurrencyCode()
        }
        if (map["measure"] == null) {
            map["measure"] = MeasureHelper.getMeasureSystem()
        }
    }

    /**
     * A null map acts as empty. Entries with null values are left out yet still count as absent,
     * so a null "language" is replaced by the default. Caller values go through add, which encodes
     * them, while the defaults use addEncoded, which sends them as given.
     */
    fun createFormBody(params: Map<String, Any?>?): FormBody {
        val map = params ?: LinkedHashMap()
        val builder = FormBody.Builder()
        if (map.isNotEmpty()) {
            for ((key, value) in map) {
                if (value != null) {
                    builder.add(key, value.toString())
                }
            }
        }
        if (map["language"] == null) {
            builder.addEncoded("language", HttpClient.getLanguage())
        }
        if (map["currency"] == null) {
            builder.addEncoded("currency", CurrencyHelper.getCurrencyCode())
        }
        if (map["measure"] == null) {
            builder.addEncoded("measure", MeasureHelper.getMeasureSystem())
        }
        return builder.build()
    }

    /**
     * Reads every Set-Cookie header, splits each one on ';' and keeps only segments that start
     * with PHPSESSID or IMMSESSID, so a segment with a leading space after ';' does not match.
     * Each match is split on '=' and its first two parts become the name and value. A match with
     * no '=' throws IndexOutOfBoundsException.
     */
    fun parseCookies(response: Response<*>): ArrayList<SessionCookie> {
        val cookiesStr = response.raw().headers.values("set-cookie")
        val cookies = ArrayList<SessionCookie>()
        for (cookieStr in cookiesStr) {
            val cookie = cookieStr.split(";")
                .filter { it.startsWith("PHPSESSID") || it.startsWith("IMMSESSID") }
                .map {
                    val array = it.split("=")
                    SessionCookie(array[0], array[1])
                }
            cookies.addAll(cookie)
        }
        return cookies
    }

    /**
     * Decodes the error body with apiRetrofit's converters, so the first call builds apiRetrofit.
     * A failure is logged and returns null, as does a response with no error body. Reading the
     * body consumes it, so the same response cannot be parsed again.
     */
    fun parseBodyOrNull(response: Response<*>): WsApiError? {
        return try {
            response.errorBody()?.let {
                apiRetrofit!!
                    .responseBodyConverter<WsApiError>(WsApiError::class.java, arrayOf<Annotation>())
                    .convert(it)
            }
        } catch (ex: Exception) {
            Log2.logThrowable("NetworkUtils", ex)
            null
        }
    }

    /**
     * Decodes straight through json, accepts a null response and catches every failure, returning
     * null without logging.
     */
    fun parseBody(response: Response<*>?): WsApiError? {
        return runCatching {
            response?.errorBody()?.let {
                json.decodeFromString(WsApiError.serializer(), it.string())
            }
        }.getOrNull()
    }

    /**
     * Every client here starts from this builder, so each one gets 60-second connect, read and
     * write timeouts.
     */
    fun newClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .apply {
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
            }
    }

    /**
     * header replaces any existing User-Agent value rather than adding a second one. The chain's
     * original request is left unchanged.
     */
    fun withUserAgent(chain: Interceptor.Chain): Request {
        return chain.request().newBuilder().apply {
            header("User-Agent", HttpClient.getUserAgent())
        }.build()
    }

    /**
     * BODY logs full headers and bodies in debug builds, and BASIC logs only the request and
     * response lines otherwise. Output goes to LogToSentry.
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(LogToSentry())
            .apply {
                level = if (BaseUrlProvider(AppProvider.application, AppProvider.appSettings).isDebug) {
                    HttpLoggingInterceptor.Level.BODY
                } else {
                    HttpLoggingInterceptor.Level.BASIC
                }
            }
    }

    /**
     * Retrofit asks call adapter factories in the order added, so ApiCallAdapterFactory gets the
     * first chance at each return type. CoroutineCallAdapterFactory handles only what
     * ApiCallAdapterFactory declines.
     */
    fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        return Retrofit.Builder().apply {
            client(client)
            baseUrl(baseUrl)
            addCallAdapterFactory(ApiCallAdapterFactory())
            addCallAdapterFactory(CoroutineCallAdapterFactory())
            addConverterFactory(GsonConverterFactory.create(AppProvider.gson()))
            addConverterFactory(LatLngConverterFactory)
            addConverterFactory(LngLatConverterFactory)
        }.build()
    }

    // The forms the callers use for the clients and helpers above.
    val instance: NetworkClients get() = this

    /**
     * JvmName keeps this function apart from the JVM getter getApiRetrofit that the apiRetrofit
     * property already has, and Java callers see it as apiRetrofitOrFail. The !! only narrows the
     * type, because the getter assigns the field before returning it.
     */
    @JvmName("apiRetrofitOrFail")
    fun getApiRetrofit(): Retrofit = apiRetrofit!!

    @JvmName("webRetrofitOrFail")
    fun getWebRetrofit(): Retrofit = webRetrofit!!

    fun retrofit(): Retrofit = rootRetrofit!!

    /**
     * Delegates to parseBodyOrNull, so a failure is logged and gives null.
     */
    fun parseError(response: Response<*>): WsApiError? = parseBodyOrNull(response)

    /** The request's parameters as a form, with the default ones added where absent. */
    fun buildParams(params: Map<String, Any?>?): RequestBody = createFormBody(params)

    /** The request's parameters as a JSON object, with the default ones added where absent. */
    fun createJsonBody(params: Map<String, Any?>?): RequestBody {
        // Copying into a LinkedHashMap leaves the caller's map untouched and keeps its key order.
        // Any default that was absent is appended after the caller's keys.
        val map = LinkedHashMap<String, Any?>(params ?: emptyMap())
        if (map["language"] == null) map["language"] = HttpClient.getLanguage()
        if (map["currency"] == null) map["currency"] = CurrencyHelper.getCurrencyCode()
        if (map["measure"] == null) map["measure"] = MeasureHelper.getMeasureSystem()
        // Serialized with the app's Gson, not with the kotlinx json that apiRetrofit uses.
        return AppProvider.gson().toJson(map).toRequestBody("application/json".toMediaType())
    }

    /** Clients built once by their callers: the messaging API's and one for a given base URL. */
    var messagingClient: e0_2? = null
    var apiClient: e0_2? = null

    /**
     * Wraps rootRetrofit in a new e0_2 on each call, and nothing here caches the result.
     */
    fun getBaseClient(): e0_2 = e0_2(retrofit())

    /**
     * A null client throws NullPointerException. Otherwise each call builds a fresh Retrofit for
     * baseUrl with createRetrofit's adapters and converters.
     */
    fun createApiClient(baseUrl: String, client: OkHttpClient?): e0_2 = e0_2(createRetrofit(baseUrl, client!!))
}
