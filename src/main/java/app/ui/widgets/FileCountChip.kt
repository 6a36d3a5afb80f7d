package app.ui.widgets

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import lu.lorbevan.android.R

class FileCountChip(context: Context) : Chip(context, null, R.attr.chipStyle) {

	/**
	 * Number of files holded by the chip
	 */
	var filesCount = 0
		private set

	init {
		layoutParams = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		)
		// The callers' close-icon listeners need the close icon shown.
		isCloseIconVisible = true
	}

	/**
	 * Update the chip with the new counts and type
	 * @param type of file
	 * @param count number to add to the existing
	 */
	fun updateFileChip(type: Int, count: Int) {
		// Accumulates across calls. For example, updateFileChip(101, 2) twice leaves filesCount at
		// 4.
		filesCount += count
		tag = type
		// 101 image, 102 video, 103 attachment
		val (id, quantityId) = when (type) {
			101 -> Pair(R.drawable.ic_image, R.plurals.__ld_messaggio_foto)
			102 -> Pair(R.drawable.ic_video, R.plurals.__ld_messaggio_video)
			103 -> Pair(R.drawable.ic_clip, R.plurals.__ld_messaggio_allegato)
			else -> Pair(0, 0)
		}
		// filesCount selects the plural form and fills the format argument. An unknown type gives
		// resource ID 0 here, and getQuantityString throws Resources.NotFoundException.
		text = context.resources.getQuantityString(quantityId, filesCount, filesCount)
		chipIcon = ContextCompat.getDrawable(context, id)
	}
}
