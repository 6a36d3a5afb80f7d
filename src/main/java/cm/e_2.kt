package cm

import android.view.View
import r2.ViewFinder

/** The view lookup the hand-written bindings call, under the name they use: [ViewFinder.findChildViewById]. */
object e_2 {
    @JvmStatic
    fun u(id: Int, root: View): View? = ViewFinder.findChildViewById(id, root)
}
