package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class AdInfoBinding(
    @JvmField val rootView: View,
    @JvmField val brokerageView: TextView,
    @JvmField val descriptionView: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val locationView: TextView,
    @JvmField val priceView: TextView
) : q5.a_2 {

    override fun getRoot(): View = rootView
}
