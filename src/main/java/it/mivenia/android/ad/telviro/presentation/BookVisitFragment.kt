/*
 * Lets the user choose dates and time slots for a visit request, with the lists supplied by
 * BookVisitViewModel. onCreate checks the mandatory contact arguments and builds two adapters
 * whose selection callbacks feed the view model. onViewCreated wires the toolbar, continue button,
 * info text and both RecyclerViews, then starts collectors tied to the STARTED state. The view
 * model is built lazily by a factory that also sets spanCount, so it must be touched before the
 * time-slot grid is created. Both item decorations are inner classes that read the adapters' item
 * lists to find the last position.
 */
package it.mivenia.android.ad.telviro.presentation

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import booking.visit.GetBookingVisitUseCase
import app.telviro.BookingDateAdapter
import app.telviro.TimeSlotAdapter
import app.telviro.collectBookingDates
import app.telviro.collectBookingDatesRefresh
import app.telviro.collectRouteDestination
import app.telviro.collectTimeSlots
import app.telviro.collectTimeSlotsRefresh
import app.telviro.collectUiState
import app.telviro.collectVisitType
import app.contact.ContactArguments
import r2.ViewFinder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.internal.c_2
import app.util.viewModelFactory
import booking.BookingRequestArgs
import app.media.isTablet
import app.media.scaleByDensity
import app.ui.resources.isRtl
import config.ConfigProvider
import app.text.style.StyledTextAppearanceSpan
import app.text.style.TextAppearance
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import app.core2.NetworkClients
import app.ui.binding.ConstraintRootBinding
import app.ui.binding.FragmentTelviRoBinding
import yh.VisitBookingRepository
import yh.VisitBookingRepositoryImpl
import galtetra.VisitBookingApi

class BookVisitFragment : Fragment(R.layout.fragment_book_visit) {
    /**
     * Implemented by the hosting context to receive the chosen booking request.
     */
    interface BookVisitListener {
        fun onBookingSelected(args: BookingRequestArgs)
    }

    /**
     * The listener is set only when the host context implements BookVisitListener; otherwise it
     * stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BookVisitListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails before any view is built when the contact arguments are absent; the view-model
        // factory repeats this check because it runs separately and lazily.
        if (requireArguments().getParcelable<ContactArguments>(ARG_CONTACT_ARGS) == null) {
            throw IllegalArgumentException("Invalid contact arguments")
        }

        // Adapters are created here rather than in onViewCreated, so they survive view recreation;
        // each callback forwards a toggle to the matching selection in the view model, which is
        // created on first use.
        bookingDateAdapter = BookingDateAdapter { date, selected ->
            viewModel.dateSelection.updateSelection(date, selected)
        }
        timeSlotsAdapter = TimeSlotAdapter { timeSlot, selected ->
            viewModel.timeSlotSelection.updateSelection(timeSlot, selected)
        }
    }

    override fun onDestroyView() {
        // Runs before super so the binding's views are still reachable; clearing the checked
        // listeners leaves the toggle group with no callbacks into this fragment once the view is
        // gone.
        with(binding) {
            toggleButtonGroup.clearOnButtonCheckedListeners()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        with(binding) {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            buttonTelviRoContinue.setOnClickListener {
                viewModel.onContinue()
            }

            // info text
            val textNonBooking = buildSpannedString {
                inSpans(
                    StyledTextAppearanceSpan(
                        context,
                        TextAppearance(context, TextAppearance.TextStyleType.BodyStrongStyle.instance),
                        true
                    )
                ) {
                    append(getString(R.string._questa_non_e_una_prenotazione))
                }
            }

            // TextUtils.concat keeps the spans of each part, so only the first sentence carries
            // the strong body appearance, followed by a space and the plain sentence.
            val textSpans = TextUtils.concat(
                textNonBooking,
                " ",
                getString(R.string.le_tue_disponibilita_saranno_inviate_all_inserzionista_che_si_occupera_di_ricontattarti)
            )
            textBookTimeSlotsInfo.text = textSpans

            // recycle view for dates
            recycleViewTelviRoDates.apply {
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                adapter = bookingDateAdapter
                // remove flickering item animation
                itemAnimator?.changeDuration = 0
                // Spacing is 8 passed through scaleByDensity; HorizontalSpacingDecoration splits
                // it between the first, middle and last dates.
                addItemDecoration(
                    HorizontalSpacingDecoration(
                        spacing = context.scaleByDensity(8f).toInt(),
                        isRtl = resources.isRtl,
                    )
                )
            }

            recycleViewTelviRoTimeSlots.apply {
                // the view model is created first, so that its factory sets spanCount
                layoutManager = object : GridLayoutManager(context, viewModel.let { spanCount }) {
                    // the enclosing scroll view does the scrolling
                    override fun canScrollVertically(): Boolean = false
                }
                adapter = timeSlotsAdapter
                // remove flickering item animation
                itemAnimator?.changeDuration = 0
                addItemDecoration(
                    GridSpacingDecoration(
                        spacing = context.scaleByDensity(8f).toInt(),
                        isRtl = resources.isRtl,
                    )
                )
            }
        }

        // repeatOnLifecycle cancels all collectors when the view drops below STARTED and
        // relaunches them on return; each runs in its own coroutine so one collection that never
        // ends does not block the others.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectRouteDestination(this@BookVisitFragment) }
                launch { collectUiState(this@BookVisitFragment) }
                launch { collectVisitType(this@BookVisitFragment) }
                launch { collectBookingDates() }
                launch { collectBookingDatesRefresh() }
                launch { collectTimeSlots() }
                launch { collectTimeSlotsRefresh() }
            }
        }
    }

    /**
     * Swaps the skeleton placeholder for the real content; calling it again only resets the same
     * visibilities.
     */
    fun showContent() {
        with(binding) {
            groupContent.visibility = View.VISIBLE
            skeletonTelviRo.root.visibility = View.GONE
        }
    }

    /**
     * Gives every time slot a bottom gap and adds horizontal gaps only between columns, picking
     * the side from the layout direction.
     */
    inner class GridSpacingDecoration(
        private val spacing: Int,
        private val isRtl: Boolean
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)

            // Without a GridLayoutManager the method returns before setting any offset.
            val layoutManager = (parent.layoutManager as? GridLayoutManager) ?: return
            val spanCount = layoutManager.spanCount
            val isSpanCountEven = spanCount % 2 == 0

            // Last is judged against the adapter's whole item list, so only the final slot loses
            // its end gap, not the final column of each row.
            val isLast = position == timeSlotsAdapter.items.lastIndex
            val isPositionEven = position % 2 == 0

            outRect.bottom = spacing

            // in case of 2x2 grid:
            // 0 1
            // 2 3
            if (isSpanCountEven) {
                // with two columns only the first column gets end spacing,
                // with more columns every item but the last one does
                val hasSpacing = when {
                    spanCount > 2 -> !isLast
                    spanCount == 2 -> isPositionEven && !isLast
                    else -> false
                }

                // Example with spacing 16 and spanCount 2: position 0 gets 16 on its end side,
                // position 1 gets 0, position 2 gets 16 unless it is the last item; with spanCount
                // 4 every item but the last, including the fourth column, gets 16. In RTL the end
                // side is the left.
                if (isRtl) {
                    outRect.left = if (hasSpacing) spacing else 0
                } else {
                    outRect.right = if (hasSpacing) spacing else 0
                }
            } else {
                // in case of 3x3:
                // 0 1 2 ,
                // 3 4 5 ,
                // 6
                if (position % spanCount == 1) {
                    outRect.right = spacing
                    outRect.left = spacing
                }
            }
        }
    }

    /**
     * Pads the horizontal date strip with double spacing before the first date, single spacing
     * after each date and double spacing after the last.
     */
    inner class HorizontalSpacingDecoration(
        private val spacing: Int,
        private val isRtl: Boolean
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)

            val isLast = position == bookingDateAdapter.items.lastIndex
            // Example with spacing 8: the first item gets start 16 and end 8, middle items start 0
            // and end 8, the last item end 16; a single item gets 16 on both sides.
            val startSpacing = if (position == 0) 2 * spacing else 0
            val endSpacing = if (isLast) 2 * spacing else spacing

            // In RTL the start side is the right, so the two values swap.
            if (isRtl) {
                outRect.right = startSpacing
                outRect.left = endSpacing
            } else {
                outRect.right = endSpacing
                outRect.left = startSpacing
            }
        }
    }

    /**
     * Defaults to 2 and is overwritten by the view-model factory before the grid reads it.
     */
    var spanCount = 2

    /**
     * Initialised in onCreate; reading them earlier throws UninitializedPropertyAccessException,
     * and both decorations read their items during layout.
     */
    internal lateinit var bookingDateAdapter: BookingDateAdapter
    internal lateinit var timeSlotsAdapter: TimeSlotAdapter

    var listener: BookVisitListener? = null

    /**
     * Built from requireView, so it is valid only while the view exists; each view is looked up by
     * ID, cast to its widget type and passed to FragmentTelviRoBinding.
     */
    val binding: FragmentTelviRoBinding by c_2.f0(
        this,
        { fragment: Fragment ->
            val rootView = fragment.requireView()

            // fails with the resource name of a required view that is missing from the layout
            fun requireChild(parent: View, id: Int): View =
                ViewFinder.findChildViewById(id, parent)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(parent.resources.getResourceName(id))
                    )

            // Lookups whose result is discarded only assert that the view exists; a missing one
            // throws NullPointerException naming its resource.
            requireChild(rootView, R.id.bottom_separator)
            val buttonBookVisitContinue =
                requireChild(rootView, R.id.button_book_visit_continue) as MaterialButton
            val buttonBookVisitInPerson =
                requireChild(rootView, R.id.button_book_visit_in_person) as MaterialButton
            val buttonBookVisitRemote =
                requireChild(rootView, R.id.button_book_visit_remote) as MaterialButton
            val groupContent = requireChild(rootView, R.id.group_content) as Group
            val recycleViewBookVisitDates =
                requireChild(rootView, R.id.recycle_view_book_visit_dates) as RecyclerView
            val recycleViewBookVisitTimeSlots =
                requireChild(rootView, R.id.recycle_view_book_visit_time_slots) as RecyclerView
            requireChild(rootView, R.id.scroll_view) as NestedScrollView
            val skeletonBookVisit = requireChild(rootView, R.id.skeleton_book_visit)

            // skeleton placeholders
            requireChild(skeletonBookVisit, R.id.view1)
            requireChild(skeletonBookVisit, R.id.view10)
            requireChild(skeletonBookVisit, R.id.view11)
            requireChild(skeletonBookVisit, R.id.view12)
            // These skeleton children use a plain lookup, so the layout may omit them without
            // failing.
            ViewFinder.findChildViewById(R.id.view13, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view14, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view15, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view16, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view17, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view18, skeletonBookVisit)
            requireChild(skeletonBookVisit, R.id.view2)
            ViewFinder.findChildViewById(R.id.view20, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view21, skeletonBookVisit)
            ViewFinder.findChildViewById(R.id.view22, skeletonBookVisit)
            requireChild(skeletonBookVisit, R.id.view6)
            requireChild(skeletonBookVisit, R.id.view7)
            requireChild(skeletonBookVisit, R.id.view8)
            requireChild(skeletonBookVisit, R.id.view9)
            // The skeleton root must be a ConstraintLayout or the cast throws ClassCastException.
            val skeletonBinding = ConstraintRootBinding(skeletonBookVisit as ConstraintLayout)

            val textBookTimeSlotsInfo =
                requireChild(rootView, R.id.text_book_time_slots_info) as TextView
            requireChild(rootView, R.id.text_book_time_slots_title) as TextView
            requireChild(rootView, R.id.text_book_visit_availability_title) as TextView
            requireChild(rootView, R.id.text_book_visit_choose_title) as TextView
            val toggleButtonGroup =
                requireChild(rootView, R.id.toggle_button_group) as MaterialButtonToggleGroup
            val toolbar = requireChild(rootView, R.id.toolbar) as MaterialToolbar

            FragmentTelviRoBinding(
                rootView as ConstraintLayout,
                buttonBookVisitContinue,
                buttonBookVisitInPerson,
                buttonBookVisitRemote,
                groupContent,
                recycleViewBookVisitDates,
                recycleViewBookVisitTimeSlots,
                skeletonBinding,
                textBookTimeSlotsInfo,
                toggleButtonGroup,
                toolbar
            )
        },
        {}
    )

    /**
     * Built lazily on first access, which in onViewCreated is the spanCount read for the time-slot
     * grid; it throws IllegalArgumentException when the contact arguments or their agencyId are
     * null.
     */
    internal val viewModel: BookVisitViewModel by viewModels {
        viewModelFactory(this) {
            // contact arguments are mandatory
            val contactArgs =
                arguments?.getParcelable<ContactArguments>(ARG_CONTACT_ARGS)
                    ?: throw IllegalArgumentException("Invalid contact arguments")

            // agencyId is mandatory
            val agencyId = contactArgs.agencyId
                ?: throw IllegalArgumentException("Invalid agency Id")

            // Side effect that sets the fragment's spanCount so grid columns and the view model's
            // slotCount agree: 4 on tablets, 2 otherwise.
            spanCount = if (requireContext().isTablet()) 4 else 2

            // The data chain runs from the Retrofit VisitBookingApi through VisitBookingRepository
            // and VisitBookingRepositoryImpl, with ConfigProvider, into GetBookingVisitUseCase;
            // agencyId is passed as adId.
            BookVisitViewModel(
                adId = agencyId,
                source = getString(R.string._qualsiasi),
                contactArguments = contactArgs,
                repository = GetBookingVisitUseCase(
                    repository = VisitBookingRepositoryImpl(
                        repository = VisitBookingRepository(
                            api = NetworkClients.getApiRetrofit().create(VisitBookingApi::class.java),
                        ),
                        configProvider = ConfigProvider(),
                    )
                ),
                slotCount = spanCount
            )
        }
    }

    companion object {
        /**
         * Bundle key read both in onCreate and by the view-model factory.
         */
        private const val ARG_CONTACT_ARGS = "contact_args"
    }
}
