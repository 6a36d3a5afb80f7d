package app.navigation

import android.net.Uri

/**
 * Navigation event to open web browser
 */
internal data class WebBrowser(val uri: Uri) : NavEvent
