/*
 * Horizontal linear layout whose horizontal scrolling can be switched off at runtime.
 */
package it.mivenia.android.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LockableHorizontalLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    /**
     * Setting this to false makes canScrollHorizontally report false.
     */
    var scrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled
    }
}
