package analytics.braze

import android.content.Context
import com.google.android.gms.tasks.Task
import android.view.View
import androidx.core.content.ContextCompat
import app.media.resolveThemeAttr
import app.search2.AlertFrequency
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.MutableStateFlow
import lu.lorbevan.android.R
import r2.ViewFinder
import java.util.concurrent.CancellationException

/** Small helpers the views, bindings and search code share. */
object SearchUtils {

    /** The result of a completed task; a cancelled or failed task throws, and so does a null result. */
    fun <T> awaitResultNonNull(task: Task<T>): T {
        awaitTaskResult(task)
        return task.result ?: throw NullPointerException("Task result is null")
    }

    /** Throws the error of a completed task that did not succeed. */
    fun awaitTaskResult(task: Task<*>) {
        if (task.isCanceled) throw CancellationException("Task is cancelled")
        task.exception?.let { throw it }
    }

    /** Finds a view by id among [view]'s descendants (the bindings' argument order). */
    @JvmStatic
    fun findViewByIdRecursive(id: Int, view: View): View? = ViewFinder.findViewByIdRecursive(id, view)

    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewFinder.findChildViewById(id, view)

    fun resolveColorPrimary(context: Context): Int = context.resolveThemeAttr(R.attr.colorPrimary)

    fun resolveColorSurface(context: Context): Int = context.resolveThemeAttr(R.attr.colorSurface)

    fun resolveColorInteractive(context: Context): Int = context.resolveThemeAttr(R.attr.colorInteractive)

    fun resolveColorSupportInfo(context: Context): Int = context.resolveThemeAttr(R.attr.colorSupportInfo)

    fun resolveColorOnSurfaceHighContrast(context: Context): Int =
        context.resolveThemeAttr(R.attr.colorOnSurfaceHighContrast)

    fun resolveColorOnSurfaceMediumContrast(context: Context): Int =
        context.resolveThemeAttr(R.attr.colorOnSurfaceMediumContrast)

    fun resolveColorOnSurfacePrimaryHighContrast(context: Context): Int =
        context.resolveThemeAttr(R.attr.colorOnSurfacePrimaryHighContrast)

    fun resolveTransparentColor(context: Context): Int = ContextCompat.getColor(context, android.R.color.transparent)

    /** Toolbar icons sit on the primary-coloured bar. */
    fun toolbarIconTint(context: Context): Int = resolveColorOnSurfacePrimaryHighContrast(context)

    /** On tablets the menu sits on the surface. */
    fun tabletMenuIconTint(context: Context): Int = resolveColorOnSurfaceHighContrast(context)

    /** Feature rows: values that stand out, and the plain ones. */
    fun getHighlightTextColor(context: Context): Int = resolveColorOnSurfaceHighContrast(context)

    fun getDefaultTextColor(context: Context): Int = resolveColorOnSurfaceMediumContrast(context)

    /** Appends [value] to a comma-separated list: "a" then "b" give "a,b". */
    fun appendSeparated(builder: StringBuilder, value: String) {
        if (builder.isNotEmpty()) {
            builder.append(",")
        }
        builder.append(value)
    }

    /** Packs two floats into one Long as a size or offset is packed: the first in the high 32 bits. */
    fun packFloats(first: Float, second: Float): Long =
        (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)

    /** Applies [update] to a copy of the list and publishes the copy. */
    fun <T> updateListState(state: MutableStateFlow<List<T>>, update: (MutableList<T>) -> Unit) {
        state.value = state.value.toMutableList().also(update)
    }

    /** A saved search: status 4, whose remote id takes the S_01_ prefix. */
    fun isStatusFour(search: Search): Boolean = search.status == 4

    /** A recent search: status 2, whose remote id takes the R_01_ prefix. */
    fun isStatusTwo(search: Search): Boolean = search.status == 2

    /** The search's alert frequency; immediate push wins over daily, as in the saved-search body. */
    fun pushFrequency(search: Search): AlertFrequency = when {
        search.isImmediatePushEnabled -> AlertFrequency.INSTANT
        search.isDailyPushEnabled -> AlertFrequency.DAILY
        else -> AlertFrequency.NONE
    }
}
