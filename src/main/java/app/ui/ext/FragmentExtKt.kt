/*
 * Fragment helpers for lazily read resources, reaching the host action bar, starting coroutines
 * tied to the view lifecycle, and starting activities with a scene transition. Each lazy helper
 * looks its value up on first access and then keeps it, so the first read must come while the
 * fragment is attached. A Lazy never refreshes the value it holds.
 */
package app.ui.ext

import android.app.ActivityOptions
import android.content.Intent
import android.util.TypedValue
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.media.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Log2

fun Fragment.lazyContextResource(resId: Int): Lazy<Int> = lazy { UiUtils.resolveThemeAttr(requireContext(), resId) }

fun Fragment.lazyContextResourceAlt(
    resId: Int
): Lazy<Int> = lazy { UiUtils.getColor(requireContext(), resId) }

fun Fragment.lazyDimension(resId: Int): Lazy<Float> = lazy { resources.getDimension(resId) }

fun Fragment.lazyDimensionPixelSize(
    resId: Int
): Lazy<Int> = lazy { resources.getDimensionPixelSize(resId) }

fun Fragment.lazyFloatResource(
    resId: Int
): Lazy<Float> = lazy {
    // getValue with true follows references; reading .float assumes the resource is float-typed.
    val typedValue = TypedValue()
    resources.getValue(resId, typedValue, true)
    typedValue.float
}

// Returns the support action bar of the hosting AppCompat activity, if any
fun Fragment.getActivityActionBar(): ActionBar? =
    (activity as? AppCompatActivity)?.supportActionBar

fun Fragment.launchInViewLifecycle(
    block: suspend CoroutineScope.() -> Unit
): Job? {
    // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so that case
    // is logged and null is returned instead of a job.
    try {
        // Below STARTED, for example CREATED after onStop, nothing is launched and the caller
        // receives null.
        if (viewLifecycleOwner.lifecycle.currentState < androidx.lifecycle.Lifecycle.State.STARTED) {
            return null
        }
    } catch (ex: IllegalStateException) {
        Log2.logException("Fragment", ex)
        return null
    }
    // lifecycleScope cancels the job when the view lifecycle is destroyed, so the block cannot
    // outlive the view.
    return viewLifecycleOwner.lifecycleScope.launch(block = block)
}

fun Fragment.startActivityWithTransition(intent: Intent) {
    // Builds a scene-transition bundle with no shared elements from the host activity;
    // requireActivity throws when the fragment is detached.
    val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
    startActivity(intent, options)
}

// Lazily obtains a string resource by ID
fun Fragment.lazyStringResource(
    resId: Int
): Lazy<String> = lazy { getString(resId) }
