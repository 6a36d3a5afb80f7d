/*
 * Turns navigation events from the view model's route flow into Android actions for the thread
 * detail fragment. collectRouteDestination suspends while collecting and hands each NavEvent to
 * RouteEventCollector. That collector starts the report, dialer, gallery, ad detail or external
 * URL screens, or copies a phone number. Events of any other type are ignored.
 */
package messaging.thread.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.gallery.GalleryConfig
import app.main.BaseActivity
import app.navigation.AdDetailRoute
import app.navigation.DialOrCopyPhoneNumberRoute
import app.navigation.ImageGalleryRoute
import app.navigation.NavEvent
import app.navigation.ReportUserRoute
import app.ui.ext.openUrl
import app.ui.launcher.launchFrom
import it.mivenia.android.media.gallery.GalleryActivity
import it.mivenia.android.messaging.report.presentation.ReportUserActivity
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

/**
 * Helper class used to collect route destinations from [MessagingThreadDetailFragment]
 * [viewModel] instance.
 *
 * @param fragment  the base fragment class.
 */
internal class RouteDestinationCollector(private val fragment: MessagingThreadDetailFragment) {

    // region Methods

    suspend fun collectRouteDestination() {
        // Suspends for as long as the flow keeps emitting, so the caller must run it in a
        // coroutine. Events are handled one at a time, in order.
        fragment.viewModel.routeFlow.collect(RouteEventCollector(fragment))
    }

    // endregion

    private class RouteEventCollector(
        private val fragment: MessagingThreadDetailFragment
    ) : FlowCollector<NavEvent> {

        override suspend fun emit(value: NavEvent) {
            when (value) {
                is ReportUserRoute -> {
                    // The thread is passed to ReportUserActivity under the messaging_thread extra.
                    // The launch goes through the fragment's documentLauncher together with its
                    // activity.
                    fragment.documentLauncher.launchFrom(
                        BaseActivity.createIntent(
                            fragment.requireContext(), ReportUserActivity::class.java
                        ).putExtra("messaging_thread", value.thread), fragment.requireActivity()
                    )
                }
                is DialOrCopyPhoneNumberRoute -> fragment.context?.apply {
                    // Runs only while the fragment has a context. Inside this block,
                    // packageManager, getString and startActivity belong to that context.
                    val phoneNumber = value.phoneNumber
                    // Devices with telephony get the dialer prefilled through a tel: URI, which
                    // does not place the call. Other devices get the number copied to the
                    // clipboard and a long toast showing it.
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        val callIntent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:$phoneNumber")
                        )
                        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            startActivity(callIntent)
                        }
                    } else {
                        val clip = ClipData.newPlainText(getString(R.string._telefono), phoneNumber)
                        val clipboard = ContextCompat.getSystemService(
                            this,
                            ClipboardManager::class.java
                        )
                        // A null clipboard service skips the copy, but the toast is still shown.
                        clipboard?.setPrimaryClip(clip)
                        Toast.makeText(
                            this,
                            getString(R.string._il_numero__s_e_stato_copiato_negli_appunti)
                                .format(phoneNumber),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                is ImageGalleryRoute -> {
                    val imageMessage = value.imageMessage
                    val context = fragment.requireContext()
                    // Builds a single-image gallery: one URL, starting at position 0, not a video,
                    // captioned with the file name.
                    val config = GalleryConfig.Builder().apply {
                        startPosition = 0
                        urls = arrayListOf(imageMessage.url)
                        isVideo = false
                        caption = imageMessage.fileName
                    }.build()
                    val intent = Intent(context, GalleryActivity::class.java)
                    intent.putStringArrayListExtra("items", ArrayList(config.urls))
                    if (!config.skipThumbs) {
                        // Fall back to the full images when no thumbnails are given
                        val thumbs = config.thumbs.ifEmpty { config.urls }
                        intent.putStringArrayListExtra("thumbs", ArrayList(thumbs))
                    }
                    intent.putExtra("photo_start_position", config.startPosition)
                    intent.putExtra("log_view_name", null as String?)
                    intent.putExtra("item_type", config.itemType)
                    val title = config.title
                    if (!title.isNullOrEmpty()) {
                        intent.putExtra("title", title)
                    }
                    fragment.startActivity(intent)
                }
                is AdDetailRoute -> fragment.messagingThreadDetailNavigator.openAdDetail(
                    fragment,
                    value.ad
                )
                is NavEvent.ExternalUrl -> fragment.activity?.openUrl(value.url)
                else -> Unit
            }
        }
    }
}
