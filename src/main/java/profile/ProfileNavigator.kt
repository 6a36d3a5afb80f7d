package profile

import android.app.Activity
import android.content.Intent
import it.mivenia.android.ad.collection.presentation.AdsListActivity

/**
 * Opens the profile's ad lists that have no tab of their own in a list screen: the hidden ads
 * (list type 2) and the published ads (list type 3).
 */
object ProfileNavigator {

    fun openBlacklistedAds(activity: Activity) = open(activity, 2)

    fun openPublishedAds(activity: Activity) = open(activity, 3)

    private fun open(activity: Activity, listType: Int) {
        activity.startActivity(
            Intent(activity, AdsListActivity::class.java)
                .putExtra("arg_ads_list_type", listType)
                .putExtra("arg_wait_for_sync", false)
        )
    }
}
