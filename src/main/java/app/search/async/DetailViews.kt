/*
 * Views one detail item exposes: an image with its container, title, detail and type text, plus
 * nullable map and price views.
 */
package app.search.async

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

interface DetailViews {
    val imageView: ImageView
    val imageContainer: ViewGroup
    val mapView: View?
    val titleView: TextView
    val detailView: TextView
    val typeView: TextView
    val priceView: TextView?
}
