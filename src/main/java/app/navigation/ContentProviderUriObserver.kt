/*
 * Reacts to content-provider change notifications by matching the Uri against the provider's known
 * Uris and updating the presenter's view. It covers sync start and end, auth errors (which also
 * log the user out), the favourite badge from the user's push count, and the messages badge from
 * an unread count carried in the Uri fragment. The checks are separate ifs rather than else-ifs,
 * so one Uri could trigger more than one branch.
 */
package app.navigation

import android.net.Uri
import it.mivenia.android.MainActivity
import it.mivenia.android.database.ImmoContentProvider
import lu.lorbevan.android.R

class ContentProviderUriObserver(private val activity: MainActivity) : (Boolean, Uri?) -> Unit {
    override fun invoke(p1: Boolean, uri: Uri?) {
        val isSyncStart = ImmoContentProvider.syncStartForceUri == uri
        if (isSyncStart) {
            activity.presenter.view.showSearchSaved()
        }
        if (ImmoContentProvider.syncEndUri == uri) {
            activity.presenter.view.showNoResults()
        }
        if (ImmoContentProvider.authErrorUri == uri) {
            with(activity.presenter) {
                view.showSnackbarMessage(R.string._impossibile_effettuare_l_autenticazione)
                view.hideSearchPanel()
                userLogoutUseCase.execute(null)
            }
        }
        if (ImmoContentProvider.notificationsUri == uri) {
            with(activity.presenter) {
                val user = userSession.currentUser
                // Users who are absent or not authenticated leave the badge as it is.
                if (user != null && user.isAuthenticated()) {
                    // A null push count counts as zero and hides the badge.
                    val pushCount = user.pushCount ?: 0
                    if (pushCount > 0) {
                        view.showTabBadge(R.id.tab_favourite)
                    } else {
                        view.hideFavouriteBadge(R.id.tab_favourite)
                    }
                }
            }
        }
        uri?.let {
            // Matches by substring, so a messages Uri with a fragment or an extra path still
            // counts.
            if (it.toString().contains(ImmoContentProvider.messagesUri.toString())) {
                // A fragment "3" gives 3 and shows the badge, and "0" hides it. A missing or
                // non-numeric fragment gives -1, which returns with no badge change.
                val unreadCount = try {
                    uri.fragment?.toInt() ?: -1
                } catch (nfe: NumberFormatException) {
                    -1
                }
                when {
                    unreadCount > 0 -> {
                        activity.showTabBadge(R.id.tab_messages)
                    }

                    unreadCount == 0 -> {
                        activity.hideFavouriteBadge(R.id.tab_messages)
                    }

                    else -> {
                        return
                    }
                }
            }
        }
    }
}
