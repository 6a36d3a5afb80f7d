/*
 * Lists an agency's phone numbers as tappable rows and dials the tapped number. Its arguments
 * carry the phone list, the entry point, an optional paged ad and an optional agency id. onCreate
 * copies these into a CallAdvertiserPresenter that uses this fragment as its PhoneActions view.
 * Copy and dial requests, whether from a row or from the presenter, are passed to a
 * PhoneActionHandler, and onStop disposes any pending tracking request of the presenter.
 */
package advertiser.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.analytics.fb.createFbEventLogger
import analytics.braze.SearchUtils.resolveColorOnSurfaceMediumContrast
import app.analytics2.EntryPoint
import app.media.UiUtils.resolveThemeAttr
import com.google.gson.internal.d_2.Companion.createServiceFacade
import app.ui.ext.setStartIconRes
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.RowGenericBottomsheetItemBinding

/**
 * Bottom sheet to show the call agency options
 */
class CallAgencyBottomSheet : Fragment(), PhoneActions {

    /**
     * List of phones
     */
    private var phoneList: ArrayList<Phone>? = null

    /**
     * Presenter
     */
    private var presenter: CallAdvertiserPresenter? = null

    /**
     * Copy and dial handler
     */
    private var clipboardAction: PhoneActionHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneList = requireArguments().getParcelableArrayList("CallAgencyActivity.EXTRA_PHONE_LIST")
        val entryPoint =
            requireArguments().getParcelable<EntryPoint>("CallAgencyActivity.ENTRY_POINT")
        this.presenter = CallAdvertiserPresenter(
            this,
            createServiceFacade(),
            createFbEventLogger(requireContext())
        ).apply {
            // Only the ad inside the paged wrapper is kept. A missing argument leaves ad null, so
            // the presenter falls back to the agency id.
            this.ad = requireArguments().getParcelable<PagedAd?>("CallAgencyActivity.EXTRA_AD")?.ad
            this.agencyId = requireArguments().getString("CallAgencyActivity.EXTRA_AGENCY_ID")
            this.entryPoint = entryPoint
        }
        clipboardAction = PhoneActionHandler(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code as one vertical row per phone, stretched to the parent
        // width.
        val linearLayout = LinearLayout(requireContext())
        linearLayout.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        linearLayout.setOrientation(LinearLayout.VERTICAL)
        linearLayout.setBackgroundColor(
            resolveThemeAttr(
                requireContext(),
                R.attr.colorSurfaceSubdued
            )
        )
        // A missing list leaves the sheet empty.
        if (phoneList != null) {
            for (phone in phoneList!!) {
                val binding = RowGenericBottomsheetItemBinding.inflate(
                    inflater,
                    linearLayout,
                    false
                )
                binding.divider.visibility = View.GONE
                binding.textView.text = phone.number
                // A tap dials straight through this fragment's handler. The presenter is not
                // called, so a row sends no tracking request.
                binding.textView.setOnClickListener {
                    this.dialNumber(
                        phone.number
                    )
                }
                // Only the type "cellulare" gets the mobile icon; any other type, including null,
                // gets the phone icon.
                val icon = if ("cellulare" == phone.type) {
                    R.drawable.ic_mobile
                } else {
                    R.drawable.ic_phone
                }
                val tintColor = resolveColorOnSurfaceMediumContrast(binding.textView.context)
                binding.textView.setStartIconRes(icon, tintColor)
                binding.textView.compoundDrawablePadding =
                    requireContext().resources.getDimensionPixelSize(R.dimen.activity_padding)
                linearLayout.addView(binding.getRoot())
            }
        }
        return linearLayout
    }


    /**
     * Both actions do nothing until onCreate has created the handler.
     */
    override fun copyNumber(number: String) {
        clipboardAction?.copyNumber(number)
    }

    override fun dialNumber(number: String) {
        clipboardAction?.dialNumber(number)
    }

    override fun onStop() {
        super.onStop()
        // Disposes the presenter's pending call-tracking request when the sheet stops.
        presenter?.stopObserving()
    }

    companion object {
        const val NO_VALUE: Int = 0
    }

}
