/*
 * Hosts a fragment in a BottomSheetBehavior sheet over a scrim and changes the toolbar's look as
 * the sheet reaches or leaves the top of the screen. initViews builds the behavior, the scrim fade
 * and the two toolbar color animators, and on first creation adds a CallAgencyBottomSheet built
 * from the intent extras. SheetStateCallback calls attachToolbar and detachToolbar as the sheet
 * moves, and the shared toolbarHooked flag makes each animator start only on a real change. Back
 * either fades the scrim and closes, or hides the sheet and leaves the close to
 * SheetDismissCallback, which ends in closeActivity.
 */
package app.ui.widgets

import advertiser.contact.CallAgencyBottomSheet
import advertiser.contact.PagedAd
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import animation.listeners.ValueAnimatorUpdater
import app.main.ViewBindingActivity
import app.search.async.ClickRouter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BottomSheetBinding
import app.media.UiUtils
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import logging.Log2
import lu.lorbevan.android.R
import app.core3.FragmentRunnable
import systembars.ToolbarColorUpdateListener
import app.core2.statusBarColor2
import app.analytics2.EntryPoint
import analytics.braze.SearchUtils

/**
 * Activity that shows its content in a bottom sheet, with a toolbar that hooks to the sheet when it reaches the top
 */
abstract class BottomSheetActivity : ViewBindingActivity<BottomSheetBinding>() {

    private companion object {
        private const val DEFAULT_ID = 0
    }

    private lateinit var title: String
    /**
     * Assigned in initViews, and lateinit, so onBackPressed must not run before initViews has set
     * it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Scrim fade from transparent to black_alpha_90 over 200 ms, started only when the fragment is
     * first added.
     */
    private lateinit var enterAnimator: ValueAnimator
    private lateinit var toolbarHookAnimator: ValueAnimator
    private lateinit var toolbarDetachAnimator: ValueAnimator
    /**
     * Kept as a field so onBackPressed can remove this exact instance; if it stayed attached,
     * hiding the sheet would reach state 5 here and call onBackPressed again.
     */
    private lateinit var defaultBottomSheetCallback: SheetStateCallback
    /**
     * Null until onBackPressed takes the hide-the-sheet path.
     */
    private var dismissCallback: SheetDismissCallback? = null
    /**
     * True while the toolbar shows the hooked, surface-colored look; attach and detach only act
     * when this flag changes, so repeated onSlide calls don't restart the animators.
     */
    private var toolbarHooked: Boolean = false

    /**
     * Runs only when hooked: clears the flag, fades the toolbar background from surface to
     * transparent and sets the title color at once, while the matching cross icon is set only when
     * the 100 ms animation ends.
     */
    fun detachToolbar() {
        if (toolbarHooked) {
            toolbarHooked = false
            toolbarDetachAnimator.start()
            binding.toolbar.setTitleTextColor(SearchUtils.resolveColorOnSurfacePrimaryHighContrast(this))
        }
    }

    /**
     * Mirror of detachToolbar: transparent to surface, with a medium-contrast cross icon set when
     * the animation ends.
     */
    fun attachToolbar() {
        if (!toolbarHooked) {
            toolbarHooked = true
            toolbarHookAnimator.start()
            binding.toolbar.setTitleTextColor(SearchUtils.resolveColorOnSurfaceHighContrast(this))
        }
    }

    override fun initViews(bundle: Bundle?) {
        val activity = this as CallAgencyActivity
        // The scrim gets a click listener only when hasCallButton is true; otherwise taps on it
        // are not handled here.
        if (activity.hasCallButton) {
            binding.backgroundView.setOnClickListener(ClickRouter(this, 3))
        }
        val behavior = BottomSheetBehavior.from<View>(binding.bottomSheet)
        // The sheet can be hidden only when showsHeader is true; onBackPressed checks the same
        // flag to choose between hiding the sheet and a plain scrim fade.
        behavior.isHideable = activity.showsHeader
        behavior.peekHeight = activity.resultCode
        dismissCallback?.let {
            bottomSheetBehavior.removeBottomSheetCallback(it)
        }
        // A new callback on each call, registered before the behavior is stored in
        // bottomSheetBehavior.
        defaultBottomSheetCallback = SheetStateCallback(this)
        behavior.addBottomSheetCallback(defaultBottomSheetCallback)
        bottomSheetBehavior = behavior
        // post queues the runnable on the UI thread, so it runs only after initViews has returned.
        binding.bottomSheet.post(FragmentRunnable(this, 17))
        // ArgbEvaluator interpolates alpha and each color channel, so the scrim darkens smoothly;
        // each frame's color goes to ValueAnimatorUpdater.
        val enter = ValueAnimator.ofObject(
            ArgbEvaluator(),
            SearchUtils.resolveTransparentColor(this),
            UiUtils.getColor(this, R.color.black_alpha_90)
        ).apply {
            duration = 200
            addUpdateListener(ValueAnimatorUpdater(this@BottomSheetActivity, 2))
        }
        this.enterAnimator = enter
        // The hooked look ends with a cross tinted in medium contrast on the surface background.
        toolbarHookAnimator = createIconAnimator(
            SearchUtils.resolveTransparentColor(this),
            SearchUtils.resolveColorSurface(this),
            UiUtils.getTintedDrawable(
                this,
                R.drawable.ic_cross,
                SearchUtils.resolveColorOnSurfaceMediumContrast(this)
            )
        )
        // The reverse animator, ending with the cross tinted for a transparent toolbar.
        toolbarDetachAnimator = createIconAnimator(
            SearchUtils.resolveColorSurface(this),
            SearchUtils.resolveTransparentColor(this),
            UiUtils.getTintedDrawable(
                this,
                R.drawable.ic_cross,
                SearchUtils.resolveColorOnSurfacePrimaryHighContrast(this)
            )
        )
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy; the enter fade is skipped too, and the status bar is set
        // straight to the final scrim color.
        if (bundle == null) {
            // Enter slides in from the bottom; the two zeros leave the pop animations unset.
            supportFragmentManager.beginTransaction().also { transaction ->
                transaction.setCustomAnimations(
                    R.anim.sliding_fragment_enter_bottom,
                    R.anim.sliding_fragment_exit,
                    0,
                    0
                )
                // A missing phone list becomes an empty list, so the fragment always gets a
                // non-null list; the other extras are copied as they are and may be null.
                val parcelableArrayListExtra: ArrayList<Parcelable> =
                    activity.intent.getParcelableArrayListExtra<Parcelable>("CallAgencyActivity.EXTRA_PHONE_LIST") ?: arrayListOf<Parcelable>()
                val fragment = CallAgencyBottomSheet().also { fragment ->
                    fragment.arguments = bundleOf(
                        Pair("CallAgencyActivity.EXTRA_PHONE_LIST", parcelableArrayListExtra),
                        Pair(
                            "CallAgencyActivity.EXTRA_AD", activity.intent.getParcelableExtra<PagedAd>(
                                "CallAgencyActivity.EXTRA_AD"
                            )
                        ),
                        Pair(
                            "CallAgencyActivity.EXTRA_AGENCY_ID", activity.intent.getStringExtra(
                                "CallAgencyActivity.EXTRA_AGENCY_ID"
                            )
                        ),
                        Pair(
                            "CallAgencyActivity.ENTRY_POINT", activity.intent.getParcelableExtra<EntryPoint>(
                                "CallAgencyActivity.ENTRY_POINT"
                            )
                        )
                    )
                }
                transaction.add(R.id.bottom_sheet, fragment, "BottomSheetActivity.Tag")
                transaction.commit()
                // commit is asynchronous, so the scrim fade runs alongside the fragment's
                // slide-in.
                enterAnimator.start()
            }
        } else {
            statusBarColor2 = UiUtils.getColor(this, R.color.black_alpha_90)
        }
    }

    override fun initListeners(bundle: Bundle?) {
        title = (this as CallAgencyActivity).getString(R.string._chiama_agenzia)
        toolbarHooked = false
        val toolbar = binding.toolbar
        ViewCompat.setElevation(toolbar, 8.0f)
        toolbar.setTitle(this.title)
        setSupportActionBar(toolbar)
        // The navigation click goes through ClickForwarder mode 1 to onBackPressed, so it closes
        // by the same animated path as back.
        toolbar.setNavigationOnClickListener(ClickForwarder(this, 1))
        detachToolbar()
    }

    override fun finish() {
        super.finish()
        // Called after finish so the default window exit animation doesn't play on top of the
        // sheet and scrim animations.
        overridePendingTransition(0, 0)
    }

    /**
     * Binds views by hand: i always holds the ID being looked up, so the exception names the first
     * missing view; for example, a missing toolbar reports R.id.toolbar's resource name. The root
     * must be a LinearLayout.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): BottomSheetBinding {
        val view = layoutInflater.inflate(R.layout.activity_bottom_sheet, null, false)
        var i = R.id.bottom_sheet
        val findViewById = SearchUtils.findViewByIdRecursive(R.id.bottom_sheet, view) as FrameLayout?
        if (findViewById != null) {
            i = R.id.toolbar
            val findViewById2 = SearchUtils.findViewByIdRecursive(R.id.toolbar, view) as MaterialToolbar?
            if (findViewById2 != null) {
                i = R.id.touch_outside
                SearchUtils.findViewByIdRecursive(R.id.touch_outside, view)?.let {
                    return BottomSheetBinding(view as LinearLayout, findViewById, findViewById2, it)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    i
                )
            )
        )
    }

    override fun onBackPressed() {
        // Clearing the scrim listener stops taps from starting the exit a second time while it
        // runs.
        binding.backgroundView.setOnClickListener(null)
        val toolbar = binding.toolbar
        toolbar.animate().alpha(0f).setDuration(100).setInterpolator(DecelerateInterpolator())
        // With no header, or when the sheet state is already 5 (hidden), only the scrim fades out and closeActivity runs
        // when it ends.
        if (!(this as CallAgencyActivity).showsHeader || bottomSheetBehavior.state == 5) {
            createCloseAnimator(true).start()
        } else {
            // Removes defaultBottomSheetCallback and adds a new SheetDismissCallback.
            // SheetDismissCallback then starts the fade and the close from slide offsets.
            bottomSheetBehavior.removeBottomSheetCallback(defaultBottomSheetCallback)
            val callback = SheetDismissCallback(this)
            dismissCallback = callback
            bottomSheetBehavior.addBottomSheetCallback(callback)
            // Starts the hide animation; the new callback then gets offsets falling toward -1.
            bottomSheetBehavior.state = 5
        }
    }

    /**
     * Reverse of the enter fade. SheetDismissCallback passes false because it closes the activity
     * itself when the offset reaches -1.
     */
    fun createCloseAnimator(closeActivity: Boolean): ValueAnimator {
        val animator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            UiUtils.getColor(this, R.color.black_alpha_90),
            SearchUtils.resolveTransparentColor(this)
        )
        animator.duration = 200
        animator.addUpdateListener(ValueAnimatorUpdater(this, 2))
        if (closeActivity) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@BottomSheetActivity.closeActivity()
                }
            })
        }
        return animator
    }

    /**
     * Each call gets its own evaluator and listeners; the navigation icon is swapped only at the
     * end, so it changes after the color fade finishes.
     */
    private fun createIconAnimator(from: Int, to: Int, icon: Drawable?): ValueAnimator {
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
        animator.apply {
            duration = 100
            interpolator = DecelerateInterpolator()
            addUpdateListener(ToolbarColorUpdateListener(this@BottomSheetActivity, 1))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.toolbar.navigationIcon = icon
                }
            })
        }
        return animator
    }

    fun closeActivity() {
        try {
            // Calls the platform's default back handling, not this class's override, so the
            // animated exit doesn't loop.
            super.onBackPressed()
        } catch (e: Exception) {
            // Only IllegalStateException and NullPointerException are logged, and then close by
            // finishAfterTransition.
            if (e is IllegalStateException || e is NullPointerException) {
                Log2.info(
                    "BottomSheetActivity.Tag",
                    e.message
                )
                super.finishAfterTransition()
            }
        }
    }
}
