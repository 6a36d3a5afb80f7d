package app.mapselect

import android.content.Context

import lu.lorbevan.android.R

/**
 * Implementation of [DefaultMapFragment.ResourceStrings] so that the presenter can fetch localized
 * strings without calling `Context.getString` itself.
 */
class ResourceStringProvider(
    private val context: Context,
    private val fragment: DefaultMapFragment,
) : DefaultMapFragment.ResourceStrings {
    /**
     * Fragment.getString needs the fragment attached and throws IllegalStateException otherwise.
     * The other method uses the stored context.
     */
    override fun getSelectedPositionLabel(): String = fragment.getString(R.string._posizione_selezionata)
    override fun formatDistanceFrom(label: String, address: String): String =
        context.getString(R.string._p1s_da_p2s, label, address)
}
