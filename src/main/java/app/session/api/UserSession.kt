/*
 * Keeps the current user in a process-wide cache and implements UserManager over the app database.
 * Every UserManagerImpl reads and writes the single slot UserSession.currentUser through its
 * currentUser property, which loads the row flagged current on first access. Mutators change
 * fields on the cached User and persist them through saveUsers. saveUsers upserts each user, moves
 * anonymous searches and favourites to non-agent users, and notifies content observers. Switching
 * users swaps the is_current flag between two rows, reloads the current row, applies locale
 * changes and clears privacy consents.
 */
package app.session.api

import ad.datasource.AdDetailDao
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core2.CurrencyHelper
import app.core2.HttpClient
import app.database.dao.AgentDao
import app.search.dao.SearchDao
import coil.memory.MemoryCache
import data.AppDatabase
import extensions.ContextExtensions
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import logging.Log2
import repository.UserRepository

object UserSession {
    /**
     * Shared by all UserManagerImpl instances. Null means not loaded yet, and the property getter
     * refills it from the database.
     */
    var currentUser: User? = null

    class UserManagerImpl(val context: Context) : UserManager {
        val userDao: UserRepository = 
            UserProviders.createLocalDataSource(context)
        val adDetailDao: AdDetailDao =
                AppDatabase.getInstance(context).adDetailDao()
        val searchDao: SearchDao =
                AppDatabase.getInstance(context).searchDao()
        val agentDao: AgentDao =
                AppDatabase.getInstance(context).agentDao()
        val contentResolver: ContentResolver =
            context.getContentResolver()
        /**
         * Holds only the context, which clearTrackingSession later reads back as the dispatcher's
         * target.
         */
        val resultDispatcher: ResultDispatcher =
            ResultDispatcher(context, 0)

        /**
         * A user that is loaded but not authenticated counts as logged out.
         */
        override fun isLoggedIn(): Boolean {
            val user: User? = currentUser
            if (user == null) {
                return false
            } else {
                return user.isAuthenticated()
            }
        }

        /**
         * Does nothing without a current user; otherwise it writes the value and persists the user
         * through saveUsers.
         */
        override fun setSessionId(sessionId: String) {
            val user: User? = currentUser
            if (user != null) {
                user.sessionId = sessionId
                saveUsers(user)
            }
        }

        override fun setAgent(agent: Agent) {
            agentDao.insertAgent(agent)
        }

        /**
         * Demotes the stored current user and promotes the incoming one, then re-reads the current
         * row and copies session data from the incoming user onto it.
         */
        override fun switchUser(user: User) {
            val previousUser: User? = userDao.getCurrentUser()
            var maskedEmail: String? = null

            // Only the domain of the previous user's e-mail is logged
            if (previousUser != null) {
                maskedEmail = previousUser.email
                if (maskedEmail == null || maskedEmail.length == 0) {
                    maskedEmail = "username is empty"
                } else {
                    val atIndex: Int = maskedEmail.indexOf("@")
                    if (atIndex == -1) {
                        maskedEmail = "*".repeat(maskedEmail.length)

                    } else if (atIndex != 0) {
                        maskedEmail = maskedEmail.replaceRange(0, atIndex, "*".repeat(atIndex)).toString()
                    }
                }
            }

            Log2.debug("UserManager", "Previous user: %s", maskedEmail)

            // Throws if the database has no current user. updateCurrentFlags saves both users with
            // their flags swapped.
            previousUser!!.updateCurrentFlags(user)

            Log2.debug("UserManager", "Swap on db to logged in user: %s", maskedEmail)
            Log2.debug("UserManager", "update loggedIn user in SyncAccount: %s", maskedEmail)

            // Re-reads the row now flagged current and makes it the cached user.
            var logged: User? = userDao.getCurrentUser()
            currentUser = logged
            logged!!.apply {
                // These fields are copied onto the reloaded object, and this method does not save
                // it again.
                sessionId = user.sessionCookieHeader
                sessionCookies = user.sessionCookies
                avatarUrl = user.avatarUrl
                isComplete = user.isComplete
            }

            // Every entry of the incoming user's userIds map is applied through setUserId.
            for ((key, value) in user.userIds) {
                logged!!.setUserId(key, value)
            }

            Log2.debug(
                "UserManager",
                "update current user sessionId: %s",
                if (user.sessionCookieHeader != null) "<hidden>" else null
            )
            Log2.debug(
                "UserManager",
                "Swapping to logged in user, end"
            )
            // By this point the cached user is the reloaded row, so the locale comparison runs
            // against that row.
            notifyLocaleChanged(user)
            clearPrivacyConsents()
        }

        override 
        /**
         * True only for an authenticated current user whose hasAgentId is set.
         */
        fun isAgent(): Boolean {
            val logged = isLoggedIn()
            return logged && 
                    currentUser != null && 
                    currentUser!!.hasAgentId
        }

        override fun setEmail(email: String) {
            val user: User? = currentUser
            if (user != null) {
                user.measure = email
                saveUsers(user)
            }
        }

        /**
         * Throws without a cached user. The locale check runs before the copy because it compares
         * against the cached user's old language and currency.
         */
        override fun updateUser(user: User) {
            val registered: User = currentUser!!
            notifyLocaleChanged(user)

            registered.apply {
                sessionId = user.sessionCookieHeader
                name = user.name
                surname = user.surname
                currency = user.currency
                language = user.language
                phone = user.phoneOrEmpty
                sessionCookies = user.sessionCookies
                avatarUrl = user.avatarUrl
                email = user.email
                country = user.country
                isComplete = user.isComplete
                token = user.token
                refreshToken = user.refreshToken
                agentId = user.agentId
                uuid = user.uuid
            }

            saveUsers(registered)
        }

        // Evicts the current user's avatar from the image caches
        override
        fun clearTrackingSession() {
            val user: User? = currentUser
            if (user != null) {
                // The dispatcher was built with this manager's context, so the cast yields that
                // context.
                val ctx = resultDispatcher.target as Context
                val bitmapLoader = ContextExtensions.getImageLoaderHolder(ctx)
                val url = user.avatarUrl
                if (url != null) {
                    val imageLoader = bitmapLoader.imageLoader

                    val memoryCache = imageLoader.memoryCache
                    // Either cache may be absent. Each cache present has its entry removed, keyed
                    // by the avatar URL.
                    if (memoryCache != null) {
                        memoryCache.remove(MemoryCache.Key(
                            url
                        ))
                    }
                    val diskCache = imageLoader.diskCache
                    if (diskCache != null) {
                        diskCache.remove(url)
                    }
                }
            }
        }

        override fun switchToAnonymousUser() {
            Log2.debug("UserManager", "Swap to anonymous user, start")

            // Throws if the default row or the current row is missing. The guest inherits the
            // current user's language and currency before the flags are swapped.
            var guest = userDao.getDefaultUser()
            guest!!.language = userDao.getCurrentUser()!!.language

            guest!!.currency = userDao.getCurrentUser()!!.currency

            var logged: User = userDao.getCurrentUser()!!
            logged.updateCurrentFlags(guest)

            // Refreshes the cache from the row that is now flagged current.
            currentUser = userDao.getCurrentUser()

            clearPrivacyConsents()
            Log2.debug("UserManager", "Swap to anonymous user, end")
        }

        override fun setCurrency(currency: String) {
            val user: User? = currentUser
            if (user != null) {
                user.currency = currency
                saveUsers(user)
            }
        }

        override fun getAgent(): Agent? {
            val logged: User? = currentUser

            // Returns null when there is no user or no agent id; otherwise it looks up the agent
            // row by agentId.
            if (logged == null || !logged.hasAgentId) {
                return null
            
            } else {
                val l: Long = logged.agentId!!
                return agentDao.getAgent(l)
            }
        }

        /**
         * Reads straight from the database and bypasses the cached user.
         */
        override fun getLoggedUser(): User? =
            userDao.getCurrentUser()
                
        override var currentUser: User?
            get() {
                // If the database returns null, the cache stays null and the next read queries the
                // database again.
                if (UserSession.currentUser == null) {
                    UserSession.currentUser = userDao.getCurrentUser()
                }
                return UserSession.currentUser
            }
            set(user) {
                UserSession.currentUser = user
            }

        // Clears the stored privacy consents
        fun clearPrivacyConsents() {
            // An exception while clearing becomes a Failure result instead of propagating, and
            // that result decides which value is passed on at the last line.
            val result = try {
                context 
                    .getSharedPreferences("privacy_consents", Context.MODE_PRIVATE)
                    .edit { clear() }
                Result.Success(true)
            } catch (exception: Exception) {
                Result.Failure(exception)
            }
            val single = if (result is Result.Success) {
                r40.i_2(result.data)
            } else {
                j40.j_2.f(Throwable("Could not clear privacy consent data"))
            }
            t40.a_2.a(single.h(n40.f0_2.a_2.a))
        }

        /**
         * Clears is_current on the receiver, sets it on other, and saves both in one saveUsers
         * call with the receiver first.
         */
        fun User.updateCurrentFlags(other: User) {
            is_current = false
            saveUsers(this, other.apply { is_current = true })
        }

        fun notifyLocaleChanged(user: User) {
            val loggedUser = currentUser!!

            // The comparison ignores case, so "EN" against "en" is no change. On a change, a null
            // language or currency on the incoming user throws at the pushes below.
            val languageChanged = !user.language.equals(
                loggedUser.language, ignoreCase = true
            )
            val currencyChanged = !user.currency.equals(
                loggedUser.currency, ignoreCase = true
            )

            if (languageChanged || currencyChanged) {
                HttpClient.updateLanguage(context, user.language!!)
                CurrencyHelper.setCurrencyCode(user.currency!!)

                // Listeners are told through a local broadcast to re-localize ads after the
                // language and currency updates.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("immo.intent.action.LOCALIZE_ADS")
                )
            }
        }

        fun saveUsers(vararg users: User) {
            val anonymousId: Long = "1".toLong()

            // Each user is paired with its database id and its agent flag. createUser by email and
            // country supplies the id when it returns a row, and getUserId supplies it otherwise.
            // A null email or country throws.
            val results = users.map { user ->
                user to userDao.createUser(user.email!!, user.country!!)
            }.map { (user, targetUser) ->
                if (targetUser != null) {

                    user.id = targetUser.id!!

                    userDao.getUserRank(user)
                    targetUser.id!! to user.hasAgentId

                } else {
                    userDao.getUserId(user) to user.hasAgentId
                }
            }

            var searchesDeleted = 0
            var adDetailsDeleted = 0

            for ((userId, hasAgent) in results) {
                // Only users other than id 1 and without an agent id take over the anonymous data.
                if (userId != anonymousId && !hasAgent) {

                    searchDao.countSyncPending(anonymousId)
                    searchesDeleted += searchDao.reassignUser(userId)

                    val anonymousFavorites = adDetailDao.getByUser(anonymousId)
                    val userFavorites = adDetailDao.getByUser(userId)

                    // Favourites held by both owners are deleted by database id, and the deletion
                    // counts decide which URIs are notified later.
                    val favoritesToDelete = anonymousFavorites.intersect(userFavorites)
                        .mapNotNullTo(ArrayList<Number>()) { it.id }

                    adDetailsDeleted += adDetailDao.deleteByDbIds(favoritesToDelete) +
                        adDetailDao.deleteByRowId(userId)
                }

                // The stored row for that id is deleted only when it is flagged current.
                userDao.getUserById(userId)
                    ?.takeIf { it.is_current == true }
                    ?.let { userDao.deleteUserById(userId) }
            }

            // Observers of searches and ads are notified only when rows were deleted, and
            // observers of users whenever at least one user was passed in.
            contentResolver.apply {
                if (searchesDeleted > 0) {
                    c0.f1_2.p(
                        this,
                        ImmoContentProvider.searchUri
                    )
                }
                if (adDetailsDeleted > 0) {
                    c0.f1_2.p(
                        this,
                        ImmoContentProvider.adUri
                    )
                }
                if (results.isNotEmpty()) {
                    c0.f1_2.p(
                        this,
                        ImmoContentProvider.userUri
                    )
                }
            }
        }
    }
}
