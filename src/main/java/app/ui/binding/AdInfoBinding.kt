/*
 * @JvmField exposes each view of this ad row as a plain Java field without getters, and getRoot
 * returns rootView.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

class AdInfoBinding(
    @JvmField val rootView: View,
    @JvmField val brokerageView: TextView,
    @JvmField val descriptionView: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val locationView: TextView,
    @JvmField val priceView: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView
}
