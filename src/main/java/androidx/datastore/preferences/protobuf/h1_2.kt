package androidx.datastore.preferences.protobuf

import com.google.android.material.snackbar.ContentViewCallback

/**
 * The app's own content callback for its custom snackbars (LocalitySnackbar): the inflated card
 * shows as it is, so its content runs no animation of its own when the bar comes in or goes out.
 */
open class h1_2 : ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) = Unit

    override fun animateContentOut(delay: Int, duration: Int) = Unit
}
