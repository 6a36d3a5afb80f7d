/*
 * When a map image fails to load, clears the image view's bitmap, shows a no-map drawable in it,
 * and hides the placeholder view.
 */
package app.search.async

import android.view.View
import android.widget.ImageView
import app.map2.MapImageSource
import lu.lorbevan.android.R

class MapImageErrorListener(private val imageView: ImageView, private val placeholderView: View) : MapImageSource.ImageLoadErrorListener {
    override fun onError() {
        imageView.setImageBitmap(null)
        imageView.setImageResource(R.drawable.ic_nomap_vd)
        imageView.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
    }
}
