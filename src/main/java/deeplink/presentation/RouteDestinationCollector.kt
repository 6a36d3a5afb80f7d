/*
 * Acts on each navigation event from the deeplink view model by starting the matching screen and
 * then finishing the deeplink activity. Simple routes start one activity. The ad, search and
 * messaging routes build an ordered intent list with MainActivity first and launch it as a fresh
 * task, so Back from a stacked detail screen returns to MainActivity. Web links are resolved
 * through MediaPlayer.findBrowser, with a second lookup and an error toast if both lookups fail.
 * Each handled branch returns right after finishing.
 */
package deeplink.presentation

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics2.EntryPoint
import app.core2.MediaPlayer
import app.core2.isTablet
import app.detail.nav.StackedDetailNavigator
import app.navigation.AdDetailWithDeeplinkRoute
import app.navigation.HomePageRoute
import app.navigation.MainRoute
import app.navigation.MessagingThreadDetailRoute
import app.navigation.MessagingThreadListRoute
import app.navigation.NavEvent
import app.navigation.OnBoardingRoute
import app.navigation.SearchResultsRoute
import app.navigation.WebBrowser
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import messaging4.MessagingThread

internal class RouteDestinationCollector(private val activity: DeeplinkActivity) : FlowCollector<NavEvent> {
    /**
     * Branches are checked in order and each one returns, so at most one runs. An event type not
     * matched below, other than Back, is ignored and leaves the activity open.
     */
    override suspend fun emit(event: NavEvent) {
        if (event is MainRoute) {
            // MainActivity is reopened with the same two flags the stacked routes use for their
            // bottom intent, and then this activity closes.
            val intent = Intent(activity, MainActivity::class.java).setFlags(67108864 or 536870912)
            activity.startActivity(intent)
            activity.finish()
            return
        }
        if (event is HomePageRoute) {
            // Unlike MainRoute, only the second flag is set, and R.id.tab_search is passed to
            // MainActivity under menu_item_id_args.
            val intent = Intent(activity, MainActivity::class.java).setFlags(536870912)
                .putExtra("menu_item_id_args", R.id.tab_search)
            activity.startActivity(intent)
            activity.finish()
            return
        }
        if (event is OnBoardingRoute) {
            activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
            activity.finish()
            return
        }
        if (event is AdDetailWithDeeplinkRoute) {
            val ad: Ad = event.ad
            val deeplinkString: String = event.deeplink
            val extras = activity.intent.extras
            // Only the presence of the source key matters, not its value. If the key is present,
            // the entry point is EntryPoint.Push; if it is absent or there are no extras, it is
            // EntryPoint.Deeplink.
            val fromPush = extras != null && extras.containsKey("source")
            val intent = AdDetailActivity.IntentBuilder.newIntent(
                activity, ad, null, null, deeplinkString, null, null,
                if (fromPush) EntryPoint.Push else EntryPoint.Deeplink
            )
            // List order is the back stack: MainActivity at the bottom and the ad detail on top,
            // so leaving the ad returns to MainActivity.
            val intents = ArrayList<Intent>()
            val stackIntent = Intent(activity, MainActivity::class.java)
                .setFlags(67108864 or 536870912)
            intents.add(stackIntent)
            intents.add(intent)
            if (intents.isEmpty()) {
                throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
            }
            val intentArray: Array<Intent> = intents.toTypedArray()
            val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            // NEW_TASK, CLEAR_TASK and TASK_ON_HOME are added only to a copy of the bottom intent.
            // The stack therefore starts in a cleared task, and the intent object in the list
            // keeps its own flags.
            intentArray[0] = Intent(intentArray[0])
                .addFlags(flags)
            ContextCompat.startActivities(
                activity,
                intentArray,
                null
            )
            // Only this route clears the shared StackedDetailNavigator back stack, and it does so
            // after the new stack has been started.
            StackedDetailNavigator.backStack.clear()
            activity.finish()
            return
        }
        if (event is SearchResultsRoute) {
            val searchRequest: Search = event.search
            val intents = ArrayList<Intent>()
            // The Search object travels to MainActivity under search_args, and no second screen is
            // stacked.
            val mainIntent = Intent(activity, MainActivity::class.java)
                .setFlags(67108864 or 536870912)
                .putExtra("search_args", searchRequest)
            intents.add(mainIntent)
            if (intents.isEmpty()) {
                throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
            }
            val intentArray: Array<Intent> = intents.toTypedArray()
            val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            intentArray[0] = Intent(intentArray[0])
                .addFlags(flags)
            ContextCompat.startActivities(
                activity,
                intentArray,
                null
            )
            activity.finish()
            return
        }
        if (event is MessagingThreadListRoute) {
            val intents = ArrayList<Intent>()
            // The key is present but null here, unlike the thread detail route, which sends a
            // thread under the same key.
            val mainIntent = Intent(activity, MainActivity::class.java)
                .setFlags(67108864 or 536870912)
                .putExtra("messaging_thread", null as Parcelable?)
            intents.add(mainIntent)
            if (intents.isEmpty()) {
                throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
            }
            val intentArray: Array<Intent> = intents.toTypedArray()
            val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            intentArray[0] = Intent(intentArray[0])
                .addFlags(flags)
            ContextCompat.startActivities(
                activity,
                intentArray,
                null
            )
            activity.finish()
            return
        }
        if (event is MessagingThreadDetailRoute) {
            val messagingThread: MessagingThread = event.thread
            val intents = ArrayList<Intent>()
            val mainIntent = Intent(activity, MainActivity::class.java)
                .setFlags(67108864 or 536870912)
                .putExtra("messaging_thread", messagingThread)
            intents.add(mainIntent)
            // On tablets the thread goes only to MainActivity. On phones,
            // MessagingThreadDetailActivity is stacked above it with the thread under arg_thread,
            // so the thread reaches both screens.
            if (!activity.resources.isTablet()) {
                val threadDetailIntent = Intent(
                    activity,
                    MessagingThreadDetailActivity::class.java
                )
                threadDetailIntent.putExtra("arg_thread", messagingThread)
                intents.add(threadDetailIntent)
            }
            if (intents.isEmpty()) {
                throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
            }
            val intentArray: Array<Intent> = intents.toTypedArray()
            val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
            intentArray[0] = Intent(intentArray[0])
                .addFlags(flags)
            ContextCompat.startActivities(
                activity,
                intentArray,
                null
            )
            activity.finish()
            return
        }
        if (event is WebBrowser) {
            val packageManager = activity.packageManager
            val uri: Uri = event.uri
            val packageName = activity.packageName
            val browserIntent = Intent(Intent.ACTION_VIEW, uri)
            // The first findBrowser call gets these matches for the link together with this app's
            // package name, while the fallback below passes null there instead.
            val resolveInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(browserIntent, 0)
            val resolvedIntent: Intent? =
                MediaPlayer.findBrowser(packageManager, browserIntent, resolveInfoList, packageName)
            if (resolvedIntent != null) {
                activity.startActivity(resolvedIntent)
                activity.finish()
            } else {
                // Fall back to any app that handles the generic browser intent
                val fallbackResolveInfoList: List<ResolveInfo> =
                    packageManager.queryIntentActivities(MediaPlayer.defaultBrowserIntent, 0)
                val fallbackIntent: Intent? =
                    MediaPlayer.findBrowser(packageManager, browserIntent, fallbackResolveInfoList, null)
                if (fallbackIntent != null) {
                    activity.startActivity(fallbackIntent)
                    activity.finish()
                } else {
                    // When neither lookup yields an intent, a short error toast is shown and the
                    // activity still finishes, so every WebBrowser path ends the deeplink screen.
                    Toast.makeText(activity, R.string._si_e_verificato_un_errore__riprova_piu_tardi, Toast.LENGTH_SHORT)
                        .show()
                    activity.finish()
                }
            }
            return
        }
        // Back only finishes the activity and starts nothing.
        if (event is NavEvent.Back) {
            activity.finish()
        }
    }
}
