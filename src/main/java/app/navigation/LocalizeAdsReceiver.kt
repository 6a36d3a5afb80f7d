/*
 * Reacts only to the localize-ads action and ignores other intents. For that action it runs the
 * presenter's user ads count use case with a subscriber built on the same presenter.
 */
package app.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import it.mivenia.android.MainActivity
import app.main.LocalizeAdsSubscriber

class LocalizeAdsReceiver(val activity: MainActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("immo.intent.action.LOCALIZE_ADS" == intent.action) {
            val presenter = activity.presenter
            val subscriber = LocalizeAdsSubscriber(presenter)
            presenter.userAdsCountUseCase.execute(subscriber)
        }
    }
}
