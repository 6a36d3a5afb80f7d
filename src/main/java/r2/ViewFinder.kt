package r2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import oo.Argument

/**
 * The lookups that hand-written view bindings use: a view with the given id below a root (the root
 * itself is not matched), and the arguments bundle of a fragment.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findViewByIdRecursive(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    fun createArguments(vararg arguments: Argument): Bundle = bundleOf(*arguments)
}
