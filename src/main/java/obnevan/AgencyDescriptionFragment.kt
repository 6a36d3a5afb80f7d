/*
 * Shows an agency's name and description, both read from the fragment arguments under the
 * companion keys. The binding is assembled by hand from the fragment's root view, and each
 * required child that cannot be found throws an error. onViewCreated hides any text view whose
 * value fails the emptiness check. It then wires the see-more button to an ActionClickListener
 * that receives the raw title and body.
 */
package obnevan

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import app.ui.binding.FragmentAgencyDescriptionBinding
import app.ui.events.ActionClickListener
import app.util.isNotNullOrEmpty

import com.google.android.material.button.MaterialButton

import lu.lorbevan.android.R

class AgencyDescriptionFragment : Fragment(R.layout.fragment_agency_description) {

    /**
     * The factory lambda uses requireView, so the binding can only be built while the fragment has
     * a view; accessing it before onViewCreated or after the view is destroyed throws
     * IllegalStateException.
     */
    val binding by com.google.gson.internal.c_2.f0(
        this,
        { fragment: Fragment ->
            val view = fragment.requireView()

            // A missing required child view fails with its resource name
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            val agencyDescriptionBody: TextView =
                cm.e_2.u(R.id.agency_description_body, view) as TextView? ?: missingView(R.id.agency_description_body)
            val agencyDescriptionSeeMore: MaterialButton =
                cm.e_2.u(R.id.agency_description_see_more, view) as MaterialButton? ?: missingView(R.id.agency_description_see_more)
            val agencyDescriptionTitle: TextView =
                cm.e_2.u(R.id.agency_description_title, view) as TextView? ?: missingView(R.id.agency_description_title)
            // The root view is cast to LinearLayout, so the layout's root element must be a
            // LinearLayout or this throws ClassCastException.
            FragmentAgencyDescriptionBinding(
                view as LinearLayout,
                agencyDescriptionBody,
                agencyDescriptionSeeMore,
                agencyDescriptionTitle
            )
        },
        {}
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, both values are null, so both text views end up hidden.
        val title = arguments?.getString(ARG_AGENCY_NAME)
        val body = arguments?.getString(ARG_AGENCY_DESCRIPTION)

        // isVisible = false sets GONE, so a missing title takes no space and the body moves up.
        if (title.isNotNullOrEmpty()) {
            binding.agencyDescriptionTitle.isVisible = true
            binding.agencyDescriptionTitle.text = title
        } else {
            binding.agencyDescriptionTitle.isVisible = false
        }

        if (body.isNotNullOrEmpty()) {
            binding.agencyDescriptionBody.isVisible = true
            binding.agencyDescriptionBody.text = body
        } else {
            binding.agencyDescriptionBody.isVisible = false
        }

        // The button is wired even when both texts are hidden, and it receives the unchecked,
        // possibly null title and body.
        binding.agencyDescriptionSeeMore.setOnClickListener(
            ActionClickListener(
                title,
                body,
                this,
                4
            )
        )
    }

    /**
     * Callers must store the name and description as strings under these keys in the fragment's
     * arguments.
     */
    companion object {
        const val ARG_AGENCY_NAME = "arg_agency_name"
        const val ARG_AGENCY_DESCRIPTION = "arg_agency_description"
    }
}
