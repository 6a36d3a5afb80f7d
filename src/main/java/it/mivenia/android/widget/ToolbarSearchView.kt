package it.mivenia.android.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import app.ui.binding.ToolbarSearchBinding
import display.scaleByDensity
import logging.Log2
import lu.lorbevan.android.R
import numbers.asInt
import numbers.dpToPx
import searchbar.FocusChangeListener
import app.ui.widgets.MarginAnimation
import app.ui.widgets.SearchTextWatcher
import app.ui.widgets.ToolbarAnimationListener
import app.ui.widgets.ToolbarAnimatorListener
import app.ui.widgets.ToolbarLayoutListener
import strings.isNotNullOrEmpty
import views.findViewByIdRecursive
import views.hideKeyboard
import views.resolveColorOnSurfaceHighContrast
import views.resolveColorOnSurfaceLowContrast
import views.resolveColorOnSurfaceMediumContrast
import views.resolveTransparentColor

/**
 * This widget can be used to use a [SearchInputView] inside a [RoundedMaterialToolbar].
 */
class ToolbarSearchView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    /**
     * Called when the bar enters or leaves its own focused state, not on every view focus change.
     */
    interface FocusListener {

        fun onFocusGained()

        fun onFocusLost()
    }

    internal val binding: ToolbarSearchBinding

    private lateinit var textWatcher: SearchTextWatcher

    internal var defaultKeyListener: KeyListener? = null

    // region private properties

    private var heightAnimator: ValueAnimator? = null

    internal var focusListener: FocusListener? = null

    private var editorActionListener: TextView.OnEditorActionListener? = null

    internal var clearClickListener: OnClickListener? = null

    internal var queryTextChangeListener: ((CharSequence?) -> Unit)? = null

    /**
     * The bar's own state, separate from Android view focus; isFocused returns it.
     */
    internal var focused = false

    internal var restored = false

    private var hasOptionsIcon = false

    internal var hasSearchBarOnly = true

    private var clearTextOnFocusLoss = true

    /**
     * Timeout to wait, in milliseconds, before showing the suggestions list.
     *
     * It defaults to `-1` (no waiting time). When you set an explicit waiting time,
     * after that time elapses, the suggestions container is updated.
     */
    internal var collapseDelay = -1

    internal var collapsedHeight = 0

    internal var expandedHeight = 0

    /**
     * Height, in pixels, of the system bottom inset (e.g. navigation bar).
     */
    private var systemBottomInset = 0

    // endregion

    // region public properties

    /**
     * The query text entered by user.
     */
    var text: CharSequence?
        get() = binding.searchEditView.text
        set(query) {
            binding.searchEditView.run {
                setText(query)
                // Puts the cursor after the last character of the new text.
                setSelection(text?.length.asInt)
            }
        }

    /**
     * The hint text for [SearchInputView].
     */
    var searchHint: String? = null
        set(value) {
            // A null hint falls back to the AppCompat default search hint string.
            binding.searchEditView.hint = (value ?: resources.getString(R.string.abc_search_hint))
            field = value
        }

    /**
     * Text color of [SearchInputView].
     */
    @get:ColorInt
    var searchTextColor: Int = 0
        set(value) {
            binding.searchEditView.setTextColor(value)
            field = value
        }


    /**
     * Hint color of [SearchInputView].
     */
    @get:ColorInt
    var searchHintTextColor: Int = 0
        set(value) {
            binding.searchEditView.setHintTextColor(value)
            field = value
        }

    /**
     * Height of suggestions list.
     */
    var listHeight: Int = 0
        set(value) {
            binding.suggestionsListContainer.run {
                // The new height only takes effect once requestLayout runs.
                layoutParams.height = value
                requestLayout()
            }
            field = value
        }

    var suggestionListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
        set(value) {
            binding.suggestionsList.adapter = value
            field = value
        }

    // endregion

    // region internal properties

    /**
     * Whether the activity is using `adjustPan` as soft input mode.
     */
    internal val isSoftInputAdjustPan: Boolean
        get() = (activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != 0

    // endregion

    // region override


    /**
     * Returns whether the search bar is in its focused state.
     */
    override fun isFocused() = focused

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Stored before consuming so getKeyboardHeight can subtract it. The returned insets are
        // marked consumed, so they are not passed on to child views.
        systemBottomInset = insets.systemWindowInsetBottom
        return insets.consumeSystemWindowInsets()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        queryTextChangeListener = null
        focusListener = null
        // Listeners are removed before cancel. Cancelling calls the cancel and end listeners, so
        // this stops a cancelled height animation from calling ToolbarAnimatorListener on a
        // detached view.
        heightAnimator?.also {
            it.removeAllUpdateListeners()
            (it as Animator).removeAllListeners()
            if (it.isRunning) {
                Log2.debug("ToolbarSearchView", "Removing pending list animation")
                it.cancel()
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the SavedState built by onSaveInstanceState; any other Parcelable fails the
        // cast.
        super.onRestoreInstanceState((state as SavedState).superState)
        restored = true
        if (state.focused) {
            // Through onFocusChanged, so a focus the field has already regained is not applied twice.
            post { ToolbarSearchView.onFocusChanged(this, true) }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply { focused = this@ToolbarSearchView.focused }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus while the bar is focused, for example to a dialog, collapses the bar
        // as if the user had left the field.
        if (hasWindowFocus.not() && focused) {
            setFocusInternally(false)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.searchEditView.isEnabled = enabled
    }

    // endregion

    // region setters

    /**
     * Sets the IME options for [SearchInputView].
     *
     * @param imeOptions The IME options to set.
     */
    fun setImeOptions(imeOptions: Int) {
        binding.searchEditView.imeOptions = imeOptions
    }

    @UiThread
    fun setNavigationIcon(@DrawableRes resId: Int) {
        binding.toolbar.run {
            setNavigationIcon(resId)
            setNavigationIconTint(this@ToolbarSearchView.context.resolveColorOnSurfaceMediumContrast())
        }
    }

    fun setNavigationOnClickListener(listener: OnClickListener) {
        binding.toolbar.setNavigationOnClickListener(listener)
    }

    fun setOnButtonClearClickListener(listener: OnClickListener?) {
        clearClickListener = listener
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        editorActionListener = onEditorActionListener
    }


    /**
     * Sets the focus listener for this view.
     *
     * @param listener A [FocusListener] or null to remove the listener.
     */
    fun setOnFocusChangeListener(listener: FocusListener?) {
        focusListener = listener
    }

    /**
     * Sets a click listener to the options button.
     *
     * @param onClickListener The callback that will run.
     */
    fun setOnOptionButtonClickListener(onClickListener: OnClickListener) {
        binding.btnOptions.setOnClickListener(onClickListener)
    }

    fun setOnQueryTextChangeListener(listener: (CharSequence?) -> Unit) {
        queryTextChangeListener = listener
    }

    fun setTextIgnoringWatcher(text: CharSequence?) {
        binding.run {
            searchEditView.apply {
                setText(null)
                // setText(null) runs while the watcher is still attached, so the watcher sees the
                // field go empty. Only the new text is set without notifying it.
                removeTextChangedListener(textWatcher)
                // With null or empty text the field stays empty and btnClear keeps whatever
                // visibility it had.
                if (text.isNotNullOrEmpty()) {
                    setText(text)
                    setSelection(this.text?.length.asInt)
                    btnClear.isVisible = text.isNotNullOrEmpty()
                }
                addTextChangedListener(textWatcher)
            }
        }
    }

    // endregion

    /**
     * Inflates the layout, binds its views and applies the XML attributes
     * (hint, colors, focus loss behaviour, suggestions delay and options icon).
     *
     * @see setFocusInternally
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.toolbar_search_layout, this)

        binding = ToolbarSearchBinding(
            this,
            requireChildViewById(R.id.btn_clear),
            requireChildViewById(R.id.btn_options),
            requireChildViewById(R.id.btn_options_separator_view),
            requireChildViewById(R.id.search_background),
            requireChildViewById(R.id.search_edit_view),
            requireChildViewById(R.id.search_suggestions_container),
            requireChildViewById(R.id.suggestions_list),
            requireChildViewById(R.id.suggestions_list_container),
            requireChildViewById(R.id.toolbar),
        )

        binding.run {
            with(this@ToolbarSearchView) {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = VERTICAL
                clipToPadding = false
                isFocusable = true
                isFocusableInTouchMode = true

                // Set ToolbarSearchView background to transparent
                // as it serves as a layout wrapper between
                // the toolbar and the suggestions container.
                setBackgroundColor(context.resolveTransparentColor())

                // The indices are positions in the R.styleable.ToolbarSearchView array, so they
                // must change whenever that array changes.
                context.obtainStyledAttributes(attrs, R.styleable.ToolbarSearchView).apply {
                    searchHint = getString(2)

                    searchTextColor = getColor(
                        4,
                        context.resolveColorOnSurfaceHighContrast()
                    )

                    searchHintTextColor = getColor(
                        5,
                        context.resolveColorOnSurfaceLowContrast()
                    )

                    hasSearchBarOnly = getBoolean(
                        6,
                        true
                    )

                    clearTextOnFocusLoss = getBoolean(
                        0,
                        true
                    )

                    // Any value up to 0, including the -1 default, makes FocusGainedAction prepare
                    // the list animation immediately instead of posting it.
                    collapseDelay = getInt(
                        1,
                        -1
                    )

                    val optionsIconRes = getResourceId(
                        3,
                        0
                    )
                    // Valid resource ids are positive, so 0 (the default) means no options icon
                    // was given.
                    hasOptionsIcon = optionsIconRes > 0
                    if (hasOptionsIcon) {
                        btnOptions.setImageResource(optionsIconRes)
                    }
                }.recycle()

                // the options button and its separator view are hidden
                btnOptions.isVisible = false
                btnOptionsSeparatorView.isVisible = false

                // Kept so FocusGainedAction can restore it. While the bar is unfocused the key
                // listener is null, which makes the field non-editable.
                defaultKeyListener = searchEditView.keyListener

                searchEditView.run {
                    onFocusChangeListener = FocusChangeListener(this@ToolbarSearchView)
                    setOnEditorActionListener { v, actionId, event ->
                        onEditorAction(this@ToolbarSearchView, v, actionId, event)
                    }

                    SearchTextWatcher(this@ToolbarSearchView).apply {
                        addTextChangedListener(this)
                        textWatcher = this
                    }
                }

                suggestionsList.run {
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }

        binding.btnClear.setOnClickListener {
            clearClickListener?.onClick(it)
                ?: run {
                    text = null
                    binding.btnClear.isVisible = false
                }
        }

        binding.suggestionsListContainer.apply {
            translationY = -context.scaleByDensity(5f)
        }
    }

    // region private methods

    /**
     * Utility method to find views on itself, since they are populated
     * via XML layout.
     *
     * @param id The view id.
     */
    private inline fun <reified T : View> requireChildViewById(@IdRes id: Int): T {
        // Searches the whole subtree, not only direct children. A missing id fails during
        // construction, with the resource name in the message.
        return findViewByIdRecursive(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    /**
     * Retrieves the activity attached to the search view.
     */
    private val activity get() = context as AppCompatActivity

    private fun getKeyboardHeight(): Int {
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val child = content.getChildAt(0)

        val rectangle = Rect()

        child.getWindowVisibleDisplayFrame(rectangle)

        // Keyboard height is the part of the root view below the visible display frame, minus the
        // bottom inset stored in onApplyWindowInsets. For example, a 2000 px root, a visible frame
        // ending at 1100 px and a 100 px inset give 800 px.
        return child.rootView
            .height
            .minus(rectangle.bottom)
            .minus(systemBottomInset)
            .asInt
    }

    /**
     * Internally called by the [onFocusChangeListener].
     *
     * It switches the search bar between its focused and unfocused state, animating
     * its margins and the suggestions list.
     */
    private fun setFocusInternally(focus: Boolean) {
        focused = focus
        binding.apply {
            when {
                focus -> {
                    // FocusGainedAction does not run here. It is handed to the listener of the
                    // margin animation, which expands the toolbar to zero margins.
                    FocusGainedAction(this, this@ToolbarSearchView)
                        .let {
                            animateSearchBarMargins(0, 0, 0, 250L).apply {
                                setAnimationListener(ToolbarAnimationListener(this@ToolbarSearchView, it))
                            }
                        }
                }
                else -> {
                    searchBackground.isSelected = false

                    searchEditView.run {
                        clearFocus()
                        isLongClickable = false
                        ellipsize = TextUtils.TruncateAt.END
                        keyListener = null
                        hideKeyboard()
                    }

                    // Drops a delayed prepareListAnimation posted by FocusGainedAction under this
                    // view as token, so it cannot run after focus is lost.
                    handler.removeCallbacksAndMessages(this@ToolbarSearchView)

                    if (clearTextOnFocusLoss) {
                        searchEditView.text = null
                    }

                    focusListener?.onFocusLost()

                    animateSuggestionsList()

                    updateCornerRadius(true)

                    animateSearchBarMargins(
                        leftEnd = 16.dpToPx(context),
                        rightEnd = 16.dpToPx(context),
                        topEnd = 8.dpToPx(context),
                        duration = 250L
                    )
                }
            }
        }
    }

    /**
     * Animates the height of the suggestions list container, closing it when it is visible
     * and opening it otherwise.
     */
    @UiThread
    internal fun animateSuggestionsList() {
        binding.run {
            if (hasOptionsIcon) {
                btnOptions.isVisible = false
                btnOptionsSeparatorView.isVisible = false
            }

            // Closing starts from the container's current height. Opening targets collapsedHeight,
            // which prepareListAnimation resets to 0.
            val (start, end) = when {
                suggestionsListContainer.isVisible -> {
                    // this happens when we're closing the results list
                    Pair(suggestionsListContainer.height, 0)
                }
                else -> {
                    // this happens when we're opening the results list
                    Pair(0, collapsedHeight)
                }
            }

            // Equal start and end, such as 0 and 0, counts as collapsing.
            val isExpanding = end > start
            val animator = ValueAnimator.ofInt(start, end).apply {
                interpolator = FastOutSlowInInterpolator()
                duration = 200L
                addUpdateListener {
                    suggestionsListContainer.layoutParams.height = it.animatedValue as Int
                    suggestionsListContainer.requestLayout()
                }
                addListener(ToolbarAnimatorListener(this@ToolbarSearchView, isExpanding, isExpanding))
            }
            // Kept so onDetachedFromWindow can cancel it.
            heightAnimator = animator
            animator.start()
        }
    }

    internal fun animateSearchBarMargins(
        leftEnd: Int,
        rightEnd: Int,
        topEnd: Int,
        duration: Long,
    ): MarginAnimation {
        return binding
            .toolbar
            .let {
                // The cast requires the toolbar's layout params to be LinearLayout.LayoutParams.
                // The bottom margin is only passed as its current value, with no end value.
                val lp = it.layoutParams as LayoutParams
                MarginAnimation(
                    params = lp,
                    startLeft = lp.leftMargin,
                    endLeft = leftEnd,
                    startRight = lp.rightMargin,
                    endRight = rightEnd,
                    startTop = lp.topMargin,
                    endTop = topEnd,
                    startBottom = lp.bottomMargin,
                    searchView = this,
                ).apply {
                    setDuration(duration)
                    it.startAnimation(this)
                }
            }
    }


    /**
     * Updates the toolbar shape model, rounding all its corners or resetting their radius.
     *
     * @param rounded `true` for applying a corner radius, `false` for resetting the value.
     */
    internal fun updateCornerRadius(rounded: Boolean) {
        // An 8 dp radius converted to pixels; 0 gives square corners.
        val cornerSize = if (rounded) {
            8.dpToPx(context)
        } else 0

        (binding.toolbar.background as MaterialShapeDrawable).apply {
            // The toolbar background must be a MaterialShapeDrawable. toBuilder keeps the rest of
            // the shape and changes only the corners.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, cornerSize.toFloat())
                .build()
        }
    }

    // endregion

    // region implementations

    /**
     * Class for saving a state in case of configuration changes.
     *
     * @see onSaveInstanceState
     */
    internal class SavedState : BaseSavedState {

        var focused = false

        constructor(parcelable: Parcelable?) : super(parcelable)

        constructor(parcel: Parcel) : super(parcel)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // This int follows the superclass state and must be read back in the same position in
            // createFromParcel.
            out.writeInt(if (focused) 1 else 0)
        }

        companion object {

            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source).apply {
                        // Any non-zero value reads as true, matching the 1 or 0 written in
                        // writeToParcel.
                        focused = source.readInt() != 0
                    }
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    // endregion

    companion object {

        @JvmStatic
        internal fun onFocusChanged(view: ToolbarSearchView, hasFocus: Boolean) {
            // Repeated notifications for the state already held are ignored, and so is any change
            // while the view is disabled. This way the margin and list animations run once per
            // real transition.
            if (hasFocus != view.focused && view.isEnabled) {
                view.setFocusInternally(hasFocus)
            }
        }

        @JvmStatic
        internal fun onEditorAction(
            view: ToolbarSearchView,
            v: TextView?,
            actionId: Int,
            event: KeyEvent?,
        ): Boolean {
            // event is null when the action comes from the IME rather than a key press, so only a
            // real Enter key event sets this.
            val enterKey = event?.keyCode == KeyEvent.KEYCODE_ENTER

            if (actionId == EditorInfo.IME_ACTION_DONE || enterKey) {
                view.setFocusInternally(false)
            }

            // The caller's listener runs even after DONE or Enter collapses the bar. Its result is
            // returned, or false when no listener is set.
            return view.editorActionListener?.onEditorAction(v, actionId, event) ?: false
        }

        @JvmStatic
        internal fun requestFocusInternally(view: ToolbarSearchView) {
            view.setFocusInternally(true)
        }

        /**
         * Each time suggestions list is about to add, we need to animate collapsed and expanded heights.
         *
         * Collapsed height is reset to zero, expanded height is the current container height.
         */
        @JvmStatic
        internal fun prepareListAnimation(view: ToolbarSearchView) {
            view.run {
                collapsedHeight = 0
                // The height is recorded before layoutParams.height is set to 0 below.
                expandedHeight = binding.suggestionsListContainer.height
            }

            view.binding.suggestionsListContainer.apply {
                layoutParams.height = 0

                val observer = viewTreeObserver
                observer.addOnGlobalLayoutListener(ToolbarLayoutListener(observer, this, view))
            }
        }

        /**
         * Returns the keyboard height.
         */
        @Suppress("KotlinStaticMethod")
        @JvmStatic
        internal fun getKeyboardHeightOf(view: ToolbarSearchView) = view.getKeyboardHeight()
    }
}
