/*
 * Groups factory functions that build dependencies from AppProvider and a Context.
 * createDetailCoordinator first builds a RatingReminderPolicy and then passes it, the review
 * requester, the delegate and the mobile services id to an AppRaterInteractorImpl. The other
 * functions return preference stores, the cities database, an HTTP client builder, or the shared
 * MiveniaDb. The database is created at most once and cached on MiveniaDb.instance.
 */
package app.navigation

import android.content.Context
import app.apprater.AppRaterDelegate
import app.apprater.AppRaterPreferences
import app.core2.HttpClient
import app.rater.AppRaterInteractorImpl
import app.rater.RatingReminderPolicy
import app.review.ReviewFlowRequester
import app.settings.AppPreferences
import it.mivenia.android.database.MiveniaDb
import it.mivenia.android.domain.AppProvider

object NavModule {

fun createDetailCoordinator(
    appRaterDelegate: AppRaterDelegate,
    reviewFlowRequester: ReviewFlowRequester,
): AppRaterInteractorImpl {
    // with(AppProvider) resolves reminderPolicyDependency against AppProvider while the policy is
    // built.
    val appRaterPolicy = with(AppProvider) {
        RatingReminderPolicy(
            appRaterDelegate,
            reminderPolicyDependency(),
        )
    }

    // The policy must exist first because the interactor takes it. mobileServices() also needs
    // AppProvider scope.
    return with(AppProvider) {
        AppRaterInteractorImpl(
            appRaterPolicy,
            reviewFlowRequester,
            appRaterDelegate,
            mobileServices().id
        )
    }
}

/**
 * Returns a new AppPreferences bound to the given context.
 */
fun createTrackingHelper(
    context: Context
) = AppPreferences(context)

/**
 * Returns a new AppRaterPreferences bound to the given context.
 */
fun createLocationRepository(
    context: Context
) = AppRaterPreferences(context)

fun createCitiesDb(context: Context) = AppProvider.provider.getCitiesDb(context)

// Lazily creates the shared database instance with double-checked locking.
fun getDatabase(context: Context): MiveniaDb =
    MiveniaDb.instance ?: synchronized(MiveniaDb) {
        // Second null check inside the lock: a thread that waited on the lock reuses the instance
        // another thread stored instead of creating a second one.
        MiveniaDb.instance ?: MiveniaDb.factory.create(context).also { MiveniaDb.instance = it }
    }

/**
 * Returns the builder itself, not a built client, so the caller configures and builds it.
 */
fun createSearchStore(
    context: Context
) = HttpClient.Builder(context)
}
