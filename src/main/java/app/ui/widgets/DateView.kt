/*
 * A fixed-size, checkable date tile built from four TextViews in an inflated layout. A tap toggles
 * the checked state. The _isChecked setter recolors the texts, refreshes the drawable state so the
 * selector background reacts to state_checked, and notifies the listener, all only when the value
 * actually changes. setOnClickListener wraps every listener in ClickForwarder, and init registers
 * the view itself, so a tap toggles only until a caller sets another listener.
 */
package app.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.DateViewBinding
import app.media.UiUtils
import lu.lorbevan.android.R
import analytics.braze.SearchUtils

/**
 * CustomView which represents a date with all details such as day of month, month and day of week.
 * This view also implements [Checkable] and its drawable state has an [android.R.attr.state_checked]
 */
class DateView(context: Context) : LinearLayout(context), Checkable, View.OnClickListener {

	/**
	 * Listener invoked when the checked state of this view changes
	 */
	interface DateCheckListener {
		fun onCheckedChanged(checked: Boolean)
	}

	val binding: DateViewBinding
	/**
	 * 112 by 120 dp in pixels; onMeasure forces exactly this size, whatever the parent asks.
	 */
	private val widthPx = UiUtils.scaleByDensity(context, 112f).toInt()
	private val heightPx = UiUtils.scaleByDensity(context, 120f).toInt()
	private var checkListener: DateCheckListener? = null
	var dayOfWeek: String? = null
		set(value) {
			field = value
			binding.weekDayTextView.text = value
		}
	var dayOfMonth: String? = null
		set(value) {
			field = value
			(binding.dayOfMonthTextView as TextView).text = value
		}
	var month: String? = null
		set(value) {
			field = value
			binding.monthTextView.text = value
		}
	/**
	 * Setting the same value does nothing, so calling setChecked(true) twice notifies the listener
	 * only once.
	 */
	private var _isChecked: Boolean = false
		set(value) {
			if (field != value) {
				field = value
				with(binding) {
					if (value) {
						// Checked: all four texts use the interactive color. Unchecked: day of
						// month uses high contrast and the other texts medium contrast.
						val color = UiUtils.attrIdToColor(context, R.attr.colorOnSurfaceInteractiveHighContrast)
						(dayOfMonthTextView as TextView).setTextColor(color)
						weekDayTextView.setTextColor(color)
						monthTextView.setTextColor(color)
						closedTextView.setTextColor(color)
					} else {
						(dayOfMonthTextView as TextView).setTextColor(SearchUtils.resolveColorOnSurfaceHighContrast(context))
						val color = SearchUtils.resolveColorOnSurfaceMediumContrast(context)
						weekDayTextView.setTextColor(color)
						monthTextView.setTextColor(color)
						closedTextView.setTextColor(color)
					}
					// Makes onCreateDrawableState run again, so the background selector picks up
					// the new checked state.
					refreshDrawableState()
					checkListener?.onCheckedChanged(value)
				}
			}
			field = value
		}

	init {
		LayoutInflater.from(getContext()).inflate(R.layout.date_view_layout, this)
		// missingId follows each lookup, so the exception names the first view that is absent.
		var missingId = R.id.text_book_visit_as_soon_as_possible
		var viewBinding: DateViewBinding? = null
		val closedTextView = SearchUtils.findViewByIdRecursive(R.id.text_book_visit_as_soon_as_possible, this) as TextView?
		if (closedTextView != null) {
			missingId = R.id.text_book_visit_day_of_month
			val dayOfMonthTextView = SearchUtils.findViewByIdRecursive(R.id.text_book_visit_day_of_month, this) as TextView?
			if (dayOfMonthTextView != null) {
				missingId = R.id.text_book_visit_day_of_week
				val weekDayTextView = SearchUtils.findViewByIdRecursive(R.id.text_book_visit_day_of_week, this) as TextView?
				if (weekDayTextView != null) {
					missingId = R.id.text_book_visit_month
					val monthTextView = SearchUtils.findViewByIdRecursive(R.id.text_book_visit_month, this) as TextView?
					if (monthTextView != null) {
						viewBinding = DateViewBinding(this, closedTextView, dayOfMonthTextView, weekDayTextView, monthTextView)
					}
				}
			}
		}
		binding = viewBinding
			?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(missingId)))
		// 16 dp horizontal and 12 dp vertical padding, in pixels.
		val horizontalScaledPadding = UiUtils.scaleByDensity(context, 16f).toInt()
		val verticalScaledPadding = UiUtils.scaleByDensity(context, 12f).toInt()
		background = UiUtils.getDrawableCompat(context, R.drawable.expanded_checkbox_selector)
		setPadding(horizontalScaledPadding, verticalScaledPadding, horizontalScaledPadding, verticalScaledPadding)
		orientation = VERTICAL
		// Goes through the override below, so the view is wrapped in ClickForwarder mode 0, and a
		// tap comes back to onClick and toggles.
		setOnClickListener(this)
	}

	/**
	 * Set a listeners which will be invoked when user changes its state
	 */
	fun setOnDateCheckChangedListener(listener: DateCheckListener?) {
		checkListener = listener
	}

	override fun isChecked(): Boolean = _isChecked

	override fun onClick(view: View) {
		toggle()
	}

	override fun onCreateDrawableState(extraSpace: Int): IntArray {
		// Add one extra slot to the drawable state, then add the [android.R.attr.state_checked] if needed.
		val drawableState = super.onCreateDrawableState(extraSpace + 1)
		if (_isChecked) View.mergeDrawableStates(drawableState, CHECKED_STATE)
		return drawableState
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(
			View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
		)
	}

	/**
	 * Goes through the _isChecked setter, so colors, drawable state and the listener all update.
	 */
	override fun setChecked(checked: Boolean) {
		this._isChecked = checked
	}

	override fun setOnClickListener(listener: OnClickListener?) {
		super.setOnClickListener(ClickForwarder(listener, 0))
	}

	override fun toggle() {
		_isChecked = !_isChecked
	}

	private companion object {
		val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
	}
}
