/*
 * Factory functions that build the session layer by hand. Network services come from the shared
 * API Retrofit instance, local storage comes from the AppDatabase singleton, and settings and
 * user-state listeners come from AppProvider. Each call builds new objects, so two calls to
 * createUserRepository give two repositories, each with its own UserManagerImpl; the state they
 * share lives in UserSession and the database.
 */
package app.session.api

import app.session.api.UserSession.UserManagerImpl
import android.content.ContentResolver
import android.content.Context
import app.auth.api.AuthApi
import app.config2.AppSettings
import app.core2.NetworkClients
import app.session.ProfileNetworkDataSource
import app.session.ProfileRepositoryImpl
import app.session.UserRepository as UserLocalDataSource
import auth.google.GoogleSignInHandler
import data.AppDatabase
import it.mivenia.android.domain.AppProvider
import location.LocationProvider
import profile.login2.SuspendedUserLogoutUseCase
import repository.ResultDataSource
import search2.PushManager
import app.session.thirdparty.UserThirdPartyService

object UserProviders {

    /**
     * Creates a new AuthApi proxy from the shared API Retrofit instance on every call.
     */
    fun getAuthService(): AuthApi =
        NetworkClients.getApiRetrofit().create(AuthApi::class.java)

    /**
     * Builds the network source from two Retrofit services and pairs it with a new user manager
     * for the context.
     */
    fun createUserRepository(context: Context): ProfileRepositoryImpl {
        val authService: AuthApi = getAuthService()
        val userThirdPartyService: UserThirdPartyService =
            NetworkClients.getApiRetrofit().create(
                UserThirdPartyService::class.java)
        return createRepository(
            ProfileNetworkDataSource(authService, userThirdPartyService),
            createUserManager(context))
    }

    /** The user's profile repository, as the main screen names it. */
    fun createProfileRepository(context: Context): ProfileRepositoryImpl = createUserRepository(context)

    /**
     * The data source and manager are passed in, while the listeners and settings always come from
     * AppProvider.
     */
    fun createRepository(
        userNetworkDataSource: ResultDataSource,
        userManager: UserManager
    ): ProfileRepositoryImpl = 
        ProfileRepositoryImpl(
            userNetworkDataSource,
            userManager,
            AppProvider.getUserStateListeners(),
            AppProvider.appSettings()
        )

    /**
     * The push manager gets the application context, but the token registration and logout
     * factories get the context the caller passed.
     */
    fun createSessionManager(context: Context): PushManager = PushManager(
        context.applicationContext,
        AppProvider.appSettings(),
        createUserManager(context),
        TokenRegistrationUseCaseFactory(context),
        TokenLogoutUseCaseFactory(context)
    )

    /**
     * Only repackages its arguments into the logout use case, which takes them in a different
     * order from the one declared here.
     */
    fun createUserLifecycle(
        contentResolver: ContentResolver,
        appSettings: AppSettings,
        googleSignInHandler: GoogleSignInHandler?,
        userManager: UserManagerImpl,
        userRepository: ProfileRepositoryImpl,
        sessionManager: PushManager,
        locationProvider: LocationProvider,
        userLifecycleListeners: List<UserStateListener>
    ): SuspendedUserLogoutUseCase = SuspendedUserLogoutUseCase(
        appSettings,
        userManager,
        contentResolver,
        sessionManager,
        locationProvider,
        googleSignInHandler,
        userLifecycleListeners,
        userRepository
    )

    /**
     * The user lifecycle of [context]'s own managers, with no sign-in handler and the
     * application's user-state listeners.
     */
    fun createUserLifecycle(context: Context): SuspendedUserLogoutUseCase = createUserLifecycle(
        context.contentResolver,
        AppProvider.appSettings(),
        null,
        createUserManager(context),
        createUserRepository(context),
        createSessionManager(context),
        sync.SyncFactory.createSyncDependencies(context),
        AppProvider.getUserStateListeners()
    )

    /**
     * Each call wraps the database's user DAO in a new local user source.
     */
    fun createLocalDataSource(context: Context): UserLocalDataSource =
        UserLocalDataSource(AppDatabase.getInstance(context).userDao())

    /**
     * Uses the given context itself when it has no application context.
     */
    fun createUserManager(context: Context): UserManagerImpl =
        UserManagerImpl(context.applicationContext ?: context)
}
