package viewutils

import android.view.View
import r2.ViewFinder

/** The view with the given id below root, as the type the caller asks for; null when absent. */
@Suppress("UNCHECKED_CAST")
fun <T : View> findViewByIdSafe(id: Int, root: View): T? = ViewFinder.findChildViewById(id, root) as T?
