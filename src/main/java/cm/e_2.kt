package cm

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view lookup the hand-written bindings call: viewbinding's findChildViewById, id first. */
object e_2 {
    @JvmStatic
    fun u(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
