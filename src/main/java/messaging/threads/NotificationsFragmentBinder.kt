/*
 * Builds a NotificationsBinding from a fragment's view by looking up each required child by ID in
 * a fixed order. The lookups are nested, so each one runs only after the previous view has been
 * found. Before each lookup, missingId is set to the ID being sought, or missingChildId inside the
 * action button layout. When a lookup returns null, control leaves the nesting and reaches a throw
 * that reports that ID's resource name.
 */
package messaging.threads

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import r2.ViewFinder as ViewLookup
import app.ui.binding.ActionButtonLayoutBinding
import app.ui.binding.NotificationsBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.mivenia.android.widget.EmptyView
import kotlin.jvm.internal.Lambda
import lu.lorbevan.android.R

class NotificationsFragmentBinder(arity: Int) : Lambda<NotificationsBinding>(arity),
  (Fragment) -> NotificationsBinding {

    // Binds the notifications screen views, failing on the first required view that is missing.
    override fun invoke(fragment: Fragment): NotificationsBinding {
      // requireView throws IllegalStateException if the fragment has no view, so this must run
      // only after the view exists.
      val view = fragment.requireView()
      var missingId = R.id.action_button_notifications_layout
      val actionButtonLayout = ViewLookup.findChildViewById(R.id.action_button_notifications_layout, view)
      if (actionButtonLayout != null) {
        // These two children are looked up inside the action button layout, not the root, so if
        // one is missing the error comes from the throw after this block.
        var missingChildId = R.id.mark_all_as_read_button
        val markAllAsReadButton =
          ViewLookup.findChildViewById(R.id.mark_all_as_read_button, actionButtonLayout) as MaterialButton?
        if (markAllAsReadButton != null) {
          missingChildId = R.id.notifications_counter
          val notificationsCounter =
            ViewLookup.findChildViewById(R.id.notifications_counter, actionButtonLayout) as TextView?
          if (notificationsCounter != null) {
            // A view that exists but has the wrong type makes its cast throw ClassCastException
            // instead of the NullPointerException below.
            val actionButton = ActionButtonLayoutBinding(
              actionButtonLayout as ConstraintLayout,
              markAllAsReadButton,
              notificationsCounter,
              0
            )
            missingId = R.id.empty_view
            val emptyView = ViewLookup.findChildViewById(R.id.empty_view, view) as EmptyView?
            if (emptyView != null) {
              missingId = R.id.list_container
              val listContainer = ViewLookup.findChildViewById(R.id.list_container, view) as FrameLayout?
              if (listContainer != null) {
                missingId = R.id.progress_view
                val progressView = ViewLookup.findChildViewById(R.id.progress_view, view) as LinearLayout?
                if (progressView != null) {
                  missingId = R.id.refresh_layout
                  val refreshLayout =
                    ViewLookup.findChildViewById(R.id.refresh_layout, view) as SwipeRefreshLayout?
                  if (refreshLayout != null) {
                    missingId = R.id.separator
                    // The separator must be present, but it is not kept in the binding.
                    if (ViewLookup.findChildViewById(R.id.separator, view) != null) {
                      missingId = R.id.threads
                      val threads = ViewLookup.findChildViewById(R.id.threads, view) as RecyclerView?
                      if (threads != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewLookup.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                        if (toolbar != null) {
                          // The root view must itself be a FrameLayout, or this cast fails.
                          return NotificationsBinding(
                            view as FrameLayout, actionButton, emptyView, listContainer, progressView,
                            refreshLayout, threads, toolbar
                          )
                        }
                      }
                    }
                  }
                }
              }
            }
            // Reached when any lookup from empty_view onward returns null. For example, if
            // list_container is missing, missingId still holds list_container, so the message
            // names it.
            throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
          }
        }
        // Reached when mark_all_as_read_button or notifications_counter is missing; missingChildId
        // names whichever one was being sought.
        throw NullPointerException(
          "Missing required view with ID: " + actionButtonLayout.resources.getResourceName(missingChildId)
        )
      }
      // Reached only when the action button layout itself is missing, because missingId has not
      // changed before this point.
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
  }
