/*
 * Linearly interpolates the four margins of one LinearLayout.LayoutParams and assigns them to the
 * search view's toolbar each frame, so the toolbar is laid out again. Bottom always ends at 0. For
 * example, startLeft 0 and endLeft 40 at interpolated time 0.5 give a left margin of 20.
 */
package app.ui.widgets

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import it.mivenia.android.widget.ToolbarSearchView

class MarginAnimation(
	private val params: LinearLayout.LayoutParams,
	private val startLeft: Int,
	private val endLeft: Int,
	private val startRight: Int,
	private val endRight: Int,
	private val startTop: Int,
	private val endTop: Int,
	private val startBottom: Int,
	private val searchView: ToolbarSearchView
) : Animation() {
	private val endBottom = 0

	override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
		params.leftMargin = startLeft + ((endLeft - startLeft) * interpolatedTime).toInt()
		params.rightMargin = startRight + ((endRight - startRight) * interpolatedTime).toInt()
		params.topMargin = startTop + ((endTop - startTop) * interpolatedTime).toInt()
		params.bottomMargin = startBottom + ((endBottom - startBottom) * interpolatedTime).toInt()
		with(searchView.binding) {
			toolbar.layoutParams = params
		}
	}
}
