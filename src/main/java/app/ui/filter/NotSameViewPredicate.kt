package app.ui.filter

import android.view.View

/**
 * Function object that accepts any view except the one given, compared with `!=`, which for views
 * is identity.
 */
class NotSameViewPredicate(private val target: View) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view != target
    }
}
