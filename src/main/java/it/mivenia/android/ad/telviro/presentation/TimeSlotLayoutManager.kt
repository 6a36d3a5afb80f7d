/*
 * A grid layout manager with vertical scrolling always turned off.
 */
package it.mivenia.android.ad.telviro.presentation

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class TimeSlotLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
	override fun canScrollVertically() = false
}
