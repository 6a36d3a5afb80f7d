/*
 * Builds the schedule detail view binding by looking up the list, the app bar and the toolbar in
 * the fragment's view, in that order. Each lookup reuses the id variable, so when one comes back
 * null, id still holds the failing view, and the thrown error names it.
 */
package it.mivenia.android.agency.presentation.info.detail

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.core.databinding.FragmentAgencyScheduleDetailBinding
import lu.lorbevan.android.R
import r2.ViewFinder.findViewByIdRecursive

/**
 * Binds the views of the fragment's root view to a [FragmentAgencyScheduleDetailBinding].
 *
 * Throws a [NullPointerException] naming the first required view that is missing.
 */
@Suppress("NestedBlockDepth")
class FragmentBindingFactory : (Fragment) -> FragmentAgencyScheduleDetailBinding {

    override fun invoke(fragment: Fragment): FragmentAgencyScheduleDetailBinding {
        // requireView throws if the fragment has no view, so this may only run between view
        // creation and destruction.
        val view: View = fragment.requireView()
        var id: Int

        id = R.id.agency_schedule_detail_list
        val agencyScheduleDetailList = findViewByIdRecursive(id, view) as RecyclerView?
        
        if (agencyScheduleDetailList != null) {
            id = R.id.app_bar
            // The app bar is only checked for presence; the binding takes the root, the list and
            // the toolbar.
            val appBar = findViewByIdRecursive(id, view) as AppBarLayout?
            
            if (appBar != null) {
                id = R.id.toolbar
                val toolbar = findViewByIdRecursive(id, view) as MaterialToolbar?
                
                if (toolbar != null) {
                    // The root cast throws ClassCastException if the layout root is not a
                    // LinearLayout.
                    return FragmentAgencyScheduleDetailBinding(
                        view as LinearLayout,
                        agencyScheduleDetailList,
                        toolbar
                    )
                }
            }
        }
        
        val missingId: String = view.resources.getResourceName(id)
        @Suppress("TooGenericExceptionThrown")
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
