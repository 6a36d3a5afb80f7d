package obnevan

import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsManager
import app.model.Location
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

/**
 * Opens [url] in the app's web view, titled with the string [titleRes].
 */
fun AnalyticsManager.openWebView(titleRes: Int, url: String) {
    val context = AppProvider.context()
    val intent = WebViewSlidingActivity.createIntent(context, url, context.getString(titleRes))
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens a maps app at [location], zoomed to [zoom].
 */
fun AnalyticsManager.openMap(location: Location?, zoom: Float) {
    if (location == null) return
    val uri = Uri.parse("geo:${location.latitude},${location.longitude}?z=${zoom.toInt()}")
    AppProvider.context().startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
