/*
 * Attaches the current user's identity and descriptive tags to each Sentry error event and passes
 * transactions through unchanged. The user comes from the shared UserManagerHolder. When that user
 * is unavailable, the user and the user-based tags are skipped, but the provider tag is still set.
 * Anonymous users take their country tag from CountryHelper, while others take it from their own
 * record.
 */
package analytics3

import app.core2.CountryHelper
import app.core2.DarkModeHelper
import app.core2.DarkModeOption
import app.navigation.ApiService
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.SentryTransaction
import io.sentry.protocol.User

internal class UserContextProcessor(
    private val provider: String,
) : EventProcessor {

    /**
     * Transactions are returned untouched, so only error events get user data and tags.
     */
    override fun process(event: SentryTransaction, hint: Hint) = event

    override fun process(event: SentryEvent, hint: Hint): SentryEvent {
        // UninitializedPropertyAccessException is caught alongside IllegalStateException, so an
        // unset holder gives a null user instead of a crash.
        val currentUser = try {
            UserManagerHolder.userManager.currentUser
        } catch (e: IllegalStateException) {
            null
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        if (currentUser != null) {
            // The email is added only for authenticated users, and the id only when uuid is
            // non-null.
            event.user = User().apply {
                if (currentUser.isAuthenticated()) {
                    email = currentUser.email
                }
                currentUser.uuid?.let { id = it }
            }

            // Assigning a new map replaces any tags the event already had.
            event.tags = HashMap(
                buildMap {
                    // A null is_anonymous counts as not anonymous and takes the else branch.
                    if (currentUser.is_anonymous == true) {
                        putAll(
                            mapOf(
                                Pair("anonymous", "yes"),
                                Pair("country", CountryHelper.getCountry()),
                            )
                        )
                    } else {
                        putAll(
                            mutableMapOf(
                                Pair("anonymous", "no"),
                                Pair("country", currentUser.country),
                            )
                        )
                        // messaging.uuid is added only when both MESSAGING_SERVICE_ID and userId
                        // are non-null.
                        if (ApiService.MESSAGING_SERVICE_ID != null) {
                            currentUser.userId?.let { put("messaging.uuid", it) }
                        }
                    }
                    with(DarkModeHelper.getSavedDarkModeOption()) {
                        // When the saved option equals the InvisibleOption instance, the darkMode
                        // tag is left out entirely.
                        if (this != DarkModeOption.InvisibleOption.getInstance()) {
                            put("darkMode", this.getLabel())
                        }
                    }
                }
            )
        }

        // This is set after the tags are replaced, so it survives, and it is set whether or not a
        // user was found.
        event.setTag("provider", provider)

        return event
    }
}
