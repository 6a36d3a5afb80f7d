/*
 * Shows up to three contact buttons inside a ConstraintLayout, arranged as a horizontal row or a
 * vertical stack according to a styled attribute. Construction inflates one of two layouts into
 * the view and wraps the buttons it finds in ButtonsBinding, and the rest of the class reaches the
 * buttons only through that binding's getters. Assigning buttonsVisibilityState chooses which
 * buttons are visible and attaches the click listeners, and in the horizontal layout it also
 * rewrites their constraints. onClick forwards each press to onContactItemClickListener.
 * onOffsetChanged anchors the view by removing its CoordinatorLayout behavior and animates a
 * paired dependentButtons instance, while Behavior keeps any Snackbar above the buttons.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import analytics.braze.SearchUtils
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import animation.ViewsAnimator
import app.ui.binding.LabelRowBinding
import app.ui.binding.RelativeOverlayBinding
import app.ui.binding.ViewWrapperBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import advertiser.contact.ContactButtonsHideListener
import advertiser.contact.ContactButtonsShowListener
import lu.lorbevan.android.R
import styleables.ContactButtonsStyleable
import app.media.UiUtils
import r2.ViewFinder.findChildViewById

class AdDetailAdvertiserContactButtons @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    CoordinatorLayout.AttachedBehavior {
    /**
     * Holds whichever binding was built at construction, and the construction code always passes
     * exactly one of them as non-null. Each getter tries the horizontal binding first and then the
     * vertical one, so callers get the same button whichever layout was inflated.
     */
    class ButtonsBinding(
        val horizontalBinding: RelativeOverlayBinding?,
        val verticalBinding: LabelRowBinding?,
    ) {
        /**
         * Throws IllegalArgumentException only when neither binding yields a view. A view that is
         * not a MaterialButton fails the cast instead.
         */
        fun getMessageButton(): MaterialButton {
            return horizontalBinding?.secondaryView as MaterialButton?
                ?: verticalBinding?.iconView as MaterialButton?
                ?: throw IllegalArgumentException("Provided binding must not be null")
        }

        fun getCallButton(): MaterialButton {
            return horizontalBinding?.footerView as MaterialButton?
                ?: verticalBinding?.dividerView as MaterialButton?
                ?: throw IllegalArgumentException("Provided binding must not be null")
        }

        fun getBookVisitButton(): MaterialButton {
            return horizontalBinding?.captionText as MaterialButton?
                ?: verticalBinding?.labelText as MaterialButton?
                ?: throw IllegalArgumentException("Provided binding must not be null")
        }
    }

    /**
     * Entry point used for XML inflation. It passes 0 as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Reads the orientation from attribute index 0 of the ContactButtons styleable. It falls back
     * to HORIZONTAL both when attrs is null and when the attribute is absent.
     */
    private val buttonsLayoutOrientation: Int =
        attrs?.let {
            val array: TypedArray = context.theme.obtainStyledAttributes(
                it, ContactButtonsStyleable.ContactButtons, 0, 0
            )
            val orientation = array.getInt(
                0,
                /* defValue = */
                LinearLayoutCompat.HORIZONTAL
            )
            // The TypedArray has to be recycled after the read and before the value is returned,
            // so that it goes back to the pool.
            array.recycle()
            orientation
        } ?: LinearLayoutCompat.HORIZONTAL

    /**
     * The view's top edge in pixels. onOffsetChanged compares offsets against it to decide when to
     * anchor and release the view.
     */
    internal var topPosition = 0

    /**
     * True while the offset is at or above topPosition and the CoordinatorLayout behavior has been
     * removed.
     */
    private var anchored = false
    /**
     * Set true when an animation of dependentButtons starts. This class never sets it back to
     * false, so while it is true and a dependent is present, onOffsetChanged returns early.
     */
    var animating = false
    /**
     * Starts at Int.MIN_VALUE so that the first real offset never matches it and is never skipped.
     */
    private var lastBottom = Int.MIN_VALUE

    /* Marks the contact buttons as interactive or non-interactive */
    var interactive = true

    /**
     * Receives forwarded clicks. Each callback fires only for its own button's id.
     */
    interface OnContactItemClickListener {
        fun onCallClick()
        fun onMessageClick()
        fun onBookVisitClick()
    }

    /**
     * Inflates into this view, so the buttons become direct children of it. It is declared before
     * layoutRow, so the clone there already sees the inflated buttons. A missing id throws
     * NullPointerException, and the message carries the resource name.
     */
    private val bindings = LayoutInflater.from(context).let { inflater ->
        val taBookVisit: MaterialButton
        val taCall: MaterialButton
        val taMessage: MaterialButton

        // A tablet always gets the horizontal layout, even when the attribute asks for VERTICAL.
        // In that case buttonsLayoutOrientation stays VERTICAL, so the constraint rewiring and the
        // clone in layoutRow are both skipped.
        if (buttonsLayoutOrientation == LinearLayoutCompat.HORIZONTAL || UiUtils.isTablet(context)) {
            inflater.inflate(R.layout.ad_detail_contact_advertiser_horizontal_buttons, this)

            taBookVisit = findChildViewById(R.id.button_ad_detail_book_visit, this) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.button_ad_detail_book_visit)
                    )
                )

            taCall = findChildViewById(R.id.button_ad_detail_call_advertiser, this) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.button_ad_detail_call_advertiser)
                    )
                )

            taMessage = findChildViewById(R.id.button_ad_detail_message_advertiser, this) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.button_ad_detail_message_advertiser)
                    )
                )

            // The separator exists only in the horizontal layout. The horizontal constraint code
            // pins the buttons' tops to its bottom edge.
            val taDivider: View = findChildViewById(R.id.separator, this)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.separator)
                    )
                )

            // The vertical binding stays null here, so every ButtonsBinding getter resolves
            // through the horizontal binding.
            ButtonsBinding(
                horizontalBinding = RelativeOverlayBinding(
                    this,
                    taMessage,
                    taCall,
                    taBookVisit,
                    ViewWrapperBinding(taDivider),
                    0
                ),
                verticalBinding = null
            )
        } else {
            // The vertical layout has no separator, so only the three buttons are looked up.
            inflater.inflate(R.layout.ad_detail_contact_advertiser_vertical_buttons, this)

            taBookVisit = findChildViewById(R.id.button_ad_detail_book_visit, this) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.button_ad_detail_book_visit)
                    )
                )

            taCall = findChildViewById(R.id.button_ad_detail_call_advertiser, this) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.button_ad_detail_call_advertiser)
                    )
                )

            taMessage = findChildViewById(R.id.button_ad_detail_message_advertiser, this) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(R.id.button_ad_detail_message_advertiser)
                    )
                )

            ButtonsBinding(
                horizontalBinding = null,
                verticalBinding = LabelRowBinding(
                    this,
                    taMessage,
                    taCall,
                    taBookVisit,
                    0
                )
            )
        }
    }

    /**
     * A second instance that is animated together with this one. Whether it is set decides both
     * the early return and the animation branch in onOffsetChanged.
     */
    var dependentButtons: AdDetailAdvertiserContactButtons? = null
    var onContactItemClickListener: OnContactItemClickListener? = null

    /**
     * Passed to ViewsAnimator as the far end of both the hide and the show animations.
     */
    private val padding = UiUtils.getDimensionPixelSize(context, R.dimen.activity_padding)
    /**
     * Eight density-independent pixels converted to pixels, for example 16 px at density 2.0. It
     * is used for every outer constraint margin.
     */
    val margins = UiUtils.scaleByDensity(context, 8f).toInt()
    var animator: ObjectAnimator? = null

    /** The horizontal layout's own row of the three buttons, which state 3 takes back after another state rewired it. */
    private val layoutRow = ConstraintSet().apply { if (buttonsLayoutOrientation == LinearLayoutCompat.HORIZONTAL) clone(this@AdDetailAdvertiserContactButtons) }

    /**
     * Sets the surface background color. It also records topPosition once, just before the first
     * draw, when top holds its laid-out value.
     */
    init {
        setBackgroundColor(SearchUtils.resolveColorSurface(context))

        // record the top position once the view has been laid out
        doOnPreDraw { topPosition = top }
    }

    /**
     * Matches the clicked view's id against each button's id, so each press reaches exactly one
     * callback. If no listener is set, the click is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            bindings.getCallButton().id -> {
                onContactItemClickListener?.onCallClick()
            }
            bindings.getMessageButton().id -> {
                onContactItemClickListener?.onMessageClick()
            }
            bindings.getBookVisitButton().id -> {
                onContactItemClickListener?.onBookVisitClick()
            }
        }
    }

    /**
     * Returns a new Behavior on every call. onOffsetChanged likewise creates a new Behavior when
     * it restores one on release.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return Behavior()
    }

    /**
     * The initial value 2 is stored without running this setter. Until a caller assigns a value,
     * the buttons keep their XML visibility and have no click listener attached.
     */
    var buttonsVisibilityState: Int = 2
        set(value) {
            field = value

            // The states map to visible buttons as follows: 0 shows call and message, 1 shows call
            // only, 2 shows message only, and 3 shows all three. Any other value leaves the
            // current visibility unchanged.
            when (field) {
                0 -> {
                    bindings.getCallButton().isVisible = true
                    bindings.getMessageButton().isVisible = true
                    bindings.getBookVisitButton().isVisible = false
                }
                1 -> {
                    bindings.getCallButton().isVisible = true
                    bindings.getMessageButton().isVisible = false
                    bindings.getBookVisitButton().isVisible = false
                }
                2 -> {
                    bindings.getCallButton().isVisible = false
                    bindings.getMessageButton().isVisible = true
                    bindings.getBookVisitButton().isVisible = false
                }
                3 -> {
                    bindings.getCallButton().isVisible = true
                    bindings.getMessageButton().isVisible = true
                    bindings.getBookVisitButton().isVisible = true
                }
            }

            // Listeners are attached on every assignment, including for out-of-range values.
            // Assigning the same listener again just replaces it.
            bindings.getCallButton().setOnClickListener(this)
            bindings.getMessageButton().setOnClickListener(this)
            bindings.getBookVisitButton().setOnClickListener(this)

            // The label is cleared only when the orientation is not VERTICAL, the state is 3 and
            // the device is not a tablet. For example, a horizontal phone in state 3 shows the
            // call icon alone, while the same phone in state 0 keeps "_chiama".
            context.apply {
                // the call button label is hidden only when all buttons share a row on a phone
                val showCallText = !((buttonsLayoutOrientation != LinearLayoutCompat.VERTICAL)
                        && (field == 3 && !UiUtils.isTablet(this)))

                bindings.getCallButton().apply {
                    text = if (showCallText) {
                        context.getString(R.string._chiama)
                    } else {
                        ""
                    }

                    // The icon padding follows the label, so an icon-only button is not offset by
                    // 8 dp of gap for missing text.
                    iconPadding = if (showCallText) {
                        UiUtils.scaleByDensity(context, 8f).toInt()
                    } else {
                        0
                    }
                }

                // Only the horizontal orientation rewires constraints. The vertical layout, and a
                // tablet whose attribute says VERTICAL, keep their XML constraints for every
                // state.
                if (buttonsLayoutOrientation == LinearLayoutCompat.HORIZONTAL) {
                    // rearrange the constraints of the visible buttons
                    ConstraintSet()
                        .apply {
                            // Cloning the current layout keeps every constraint not touched below.
                            // Each state only rewires the buttons it shows; state 3 starts from the layout's row.
                            if (field == 3) clone(layoutRow) else clone(this@AdDetailAdvertiserContactButtons)

                            // States 0 to 2 all start from the current constraints, so anything
                            // set by an earlier state that is not overwritten here carries over.
                            when (field) {
                                0 -> {
                                    // Each button contributes half of the gap between the two
                                    // buttons, so the full gap equals one outer margin. For
                                    // example, 16 px of margins gives 8 px per side.
                                    val halfMargins = margins / 2
                                    val messageButtonId = bindings.getMessageButton().id

                                    // drop the message button's previous anchor before chaining it
                                    if (knownIds.contains(messageButtonId)) {
                                        // The check for a known id means the message button's
                                        // start constraints are cleared only when the cloned set
                                        // already has an entry for it. Setting -1 marks the start
                                        // anchors as unset in ConstraintSet, so the old start link
                                        // cannot conflict with the chain to the call button.
                                        getConstraint(messageButtonId).let { constraint ->
                                            constraint.layout.apply {
                                                startToEnd = -1
                                                startToStart = -1
                                                startMargin = 0
                                                goneStartMargin = Int.MIN_VALUE
                                            }
                                        }
                                    }

                                    // A width of 0 means match-constraint, so the call button
                                    // stretches to fill the space between its start and end
                                    // anchors.
                                    getConstraint(bindings.getCallButton().id).layout.mWidth = 0

                                    // This connection and the next one link the two buttons in
                                    // both directions, which forms a horizontal chain that shares
                                    // the row.
                                    connect(
                                        /* startID = */ bindings.getCallButton().id,
                                        /* startSide = */ ConstraintSet.END,
                                        /* endID = */ bindings.getMessageButton().id,
                                        /* endSide = */ ConstraintSet.START,
                                        /* margin = */ halfMargins
                                    )

                                    connect(
                                        /* startID = */ bindings.getMessageButton().id,
                                        /* startSide = */ ConstraintSet.START,
                                        /* endID = */ bindings.getCallButton().id,
                                        /* endSide = */ ConstraintSet.END,
                                        /* margin = */ halfMargins
                                    )

                                    // The outer ends of the chain are pinned to the parent with
                                    // the full margin. The call button is pinned at the start, and
                                    // the message button at the end further down.
                                    connect(
                                        /* startID = */ bindings.getCallButton().id,
                                        /* startSide = */ ConstraintSet.START,
                                        /* endID = */ ConstraintSet.PARENT_ID,
                                        /* endSide = */ ConstraintSet.START,
                                        /* margin = */ margins
                                    )

                                    // Both buttons sit between the separator's bottom edge and the
                                    // parent's bottom edge, with the full margin on each side.
                                    connect(
                                        /* startID = */ bindings.getCallButton().id,
                                        /* startSide = */ ConstraintSet.TOP,
                                        /* endID = */ R.id.separator,
                                        /* endSide = */ ConstraintSet.BOTTOM,
                                        /* margin = */ margins
                                    )

                                    connect(
                                        /* startID = */ bindings.getCallButton().id,
                                        /* startSide = */ ConstraintSet.BOTTOM,
                                        /* endID = */ ConstraintSet.PARENT_ID,
                                        /* endSide = */ ConstraintSet.BOTTOM,
                                        /* margin = */ margins
                                    )

                                    connect(
                                        /* startID = */ bindings.getMessageButton().id,
                                        /* startSide = */ ConstraintSet.TOP,
                                        /* endID = */ R.id.separator,
                                        /* endSide = */ ConstraintSet.BOTTOM,
                                        /* margin = */ margins
                                    )

                                    connect(
                                        /* startID = */ bindings.getMessageButton().id,
                                        /* startSide = */ ConstraintSet.BOTTOM,
                                        /* endID = */ ConstraintSet.PARENT_ID,
                                        /* endSide = */ ConstraintSet.BOTTOM,
                                        /* margin = */ margins
                                    )

                                    connect(
                                        /* startID = */ bindings.getMessageButton().id,
                                        /* startSide = */ ConstraintSet.END,
                                        /* endID = */ ConstraintSet.PARENT_ID,
                                        /* endSide = */ ConstraintSet.END,
                                        /* margin = */ margins
                                    )
                                }
                                // The call button alone spans the parent from start to end at
                                // match-constraint width. Its end connection to the parent
                                // replaces any link to the message button left over from state 0.
                                1 -> {
                                    bindings.getCallButton().let { button ->
                                        getConstraint(button.id).layout.mWidth = 0
                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.TOP,
                                            /* endID = */ R.id.separator,
                                            /* endSide = */ ConstraintSet.BOTTOM,
                                            /* margin = */ margins
                                        )

                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.BOTTOM,
                                            /* endID = */ ConstraintSet.PARENT_ID,
                                            /* endSide = */ ConstraintSet.BOTTOM,
                                            /* margin = */ margins
                                        )

                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.START,
                                            /* endID = */ ConstraintSet.PARENT_ID,
                                            /* endSide = */ ConstraintSet.START,
                                            /* margin = */ margins
                                        )

                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.END,
                                            /* endID = */ ConstraintSet.PARENT_ID,
                                            /* endSide = */ ConstraintSet.END,
                                            /* margin = */ margins
                                        )
                                    }
                                }
                                // Mirrors state 1 for the message button, which then spans the
                                // full width below the separator.
                                2 -> {
                                    bindings.getMessageButton().let { button ->
                                        getConstraint(button.id).layout.mWidth = 0
                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.TOP,
                                            /* endID = */ R.id.separator,
                                            /* endSide = */ ConstraintSet.BOTTOM,
                                            /* margin = */ margins
                                        )

                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.BOTTOM,
                                            /* endID = */ ConstraintSet.PARENT_ID,
                                            /* endSide = */ ConstraintSet.BOTTOM,
                                            /* margin = */ margins
                                        )

                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.START,
                                            /* endID = */ ConstraintSet.PARENT_ID,
                                            /* endSide = */ ConstraintSet.START,
                                            /* margin = */ margins
                                        )

                                        connect(
                                            /* startID = */ button.id,
                                            /* startSide = */ ConstraintSet.END,
                                            /* endID = */ ConstraintSet.PARENT_ID,
                                            /* endSide = */ ConstraintSet.END,
                                            /* margin = */ margins
                                        )
                                    }
                                }
                            }
                        }
                        .also {
                            // The set is applied for every state value. For a value outside 0–3 it
                            // reapplies the cloned constraints unchanged.
                            it.applyTo(/* constraintLayout = */ this@AdDetailAdvertiserContactButtons)
                        }
                }
            }
        }

    /**
     * Anchors or releases the buttons for the given offset and animates the dependent buttons.
     */
    fun onOffsetChanged(offset: Int) {
        // FORCE UPDATE DIMENS
        if (topPosition != top) {
            // Refreshes topPosition from the current layout on every call, so a move after the
            // pre-draw capture still yields the right anchor threshold.
            topPosition = top
        }
        // SKIP UPDATING WHILE A DEPENDENCY IS ANIMATING OR ON THE SAME OFFSET
        if (dependentButtons != null && animating || lastBottom == offset) return

        // SET LAST DEFINED BOTTOM
        lastBottom = offset

        // ANCHOR WHEN THE OFFSET REACHES THE TOP: the behavior is removed while anchored
        // and restored once released.
        val lp = (layoutParams as? CoordinatorLayout.LayoutParams)
        // For example, with topPosition at 600, an offset of 500 anchors the view and removes the
        // behavior. A later offset of 650 releases it and installs a new Behavior. A repeated 650
        // returns earlier because it equals lastBottom.
        when {
            // This runs again on every offset at or below the top even when the view is already
            // anchored, which sets the behavior to null once more.
            offset <= topPosition -> {
                anchored = true
                lp?.behavior = null
            }
            // Release happens only when the view was anchored. Offsets above the top while
            // unanchored leave the layout params untouched.
            offset > topPosition && anchored -> {
                anchored = false
                lp?.behavior = Behavior()
            }
        }

        // ANIMATE HIDE/SHOW BUTTONS DEPENDENCIES
        dependentButtons?.let {
            // Runs only when no animation has been started, and both instances go into the same
            // ViewsAnimator call.
            if (!animating) {
                when {
                    // ANIMATE HIDE
                    anchored -> {
                        // Hides only when both instances are still interactive. It passes 0 then
                        // padding, the reverse of the show call.
                        if (it.interactive && interactive) {
                            animating = true
                            ViewsAnimator.animate(
                                arrayOf<View>(this, it),
                                0,
                                padding,
                                ContactButtonsHideListener(this, it)
                            )
                        }
                    }
                    // ANIMATE SHOW
                    !anchored -> {
                        // Shows only when both instances are non-interactive. Because hide
                        // requires the opposite state, a given pair of interactive flags can
                        // trigger at most one of the two directions.
                        if (!it.interactive && !interactive) {
                            animating = true
                            ViewsAnimator.animate(
                                arrayOf<View>(this, it),
                                padding,
                                0,
                                ContactButtonsShowListener(this, it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The behavior attached to this view while it is not anchored. Its only effect is on Snackbar
     * dependencies.
     */
    class Behavior : CoordinatorLayout.Behavior<AdDetailAdvertiserContactButtons>() {
        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: AdDetailAdvertiserContactButtons,
            dependency: View,
        ): Boolean {
            // CoordinatorLayout asks this for each sibling, and a Snackbar is reported as a
            // dependency. For any other view the method returns false and changes nothing.
            return if (dependency is Snackbar.SnackbarLayout) {
                // lift the snackbar above the buttons
                val lp: ViewGroup.MarginLayoutParams =
                        dependency.layoutParams as ViewGroup.MarginLayoutParams
                // Sets the Snackbar's bottom margin to the buttons' current height, for example
                // 168 px for 168 px-tall buttons, so that it sits directly above them.
                lp.bottomMargin = child.height
                // Bringing the buttons to the front and requesting a layout of the parent puts
                // them on top of the Snackbar and makes the new margin take effect.
                child.bringToFront()
                child.parent.requestLayout()
                true
            } else false
        }
    }
}
