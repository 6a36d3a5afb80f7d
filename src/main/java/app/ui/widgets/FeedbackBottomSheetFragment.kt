/*
 * Shows a bottom sheet that plays a Lottie animation with a title and an optional message, then
 * dismisses itself. onCreate reads the three resource ids from the arguments. onViewCreated loads
 * the animation, attaches the listener and fills the texts, and onStart plays it. When the
 * animation ends, the listener starts a delayed dismiss job, which onDestroyView cancels before
 * detaching the listener.
 */
package app.ui.widgets

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentBottomSheetFeedbackBinding
import app.ui.ext.launchInViewLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.internal.c_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import lu.lorbevan.android.R
import lu.lorbevan.android.R.id as ViewIds
import android.os.Bundle

/**
 * BottomSheetDialogFragment che mostra un feedback con animazione, titolo e messaggio opzionale.
 * Il fragment si chiude automaticamente un secondo dopo il termine dell'animazione.
 */
class FeedbackBottomSheetFragment : BottomSheetDialogFragment(R.layout.fragment_bottom_sheet_feedback) {

    // Il binding richiede la presenza di tutte le viste del layout, altrimenti lancia un'eccezione
    private val binding: FragmentBottomSheetFeedbackBinding by c_2.f0(this, { fragment: Fragment ->
        val view = fragment.requireView()
        // id always holds the view being looked up next, so the exception at the end names the
        // first lookup that returned null.
        var id = ViewIds.animation_view_feedback
        val animationView = cm.e_2.u(ViewIds.animation_view_feedback, view) as LottieAnimationView?
        if (animationView != null) {
            id = ViewIds.tv_message
            val tvMessage = cm.e_2.u(ViewIds.tv_message, view) as TextView?
            if (tvMessage != null) {
                id = ViewIds.tv_title
                val tvTitle = cm.e_2.u(ViewIds.tv_title, view) as TextView?
                if (tvTitle != null) {
                    id = ViewIds.view_handle
                    if (cm.e_2.u(ViewIds.view_handle, view) != null) {
                        return@f0 FragmentBottomSheetFeedbackBinding(view as FrameLayout, animationView, tvMessage, tvTitle)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }, {})
    /**
     * These are filled in onCreate from the arguments, with 0 when a key is absent; for
     * messageRes, 0 means there is no message.
     */
    private var animationRes: Int = 0
    private var titleRes: Int = 0
    private var messageRes: Int = 0

    /**
     * Holds the pending auto-dismiss, so it can be cancelled when the view is destroyed or
     * replaced when the animation ends again.
     */
    private var dismissJob: Job? = null
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Cancelling first keeps at most one pending dismiss: if a later onStart replays the
            // animation and it ends a second time, the one-second countdown starts again from that
            // end.
            dismissJob?.cancel()
            dismissJob = launchInViewLifecycle {
                // piccolo delay prima di chiudere la sheet
                delay(1000)
                // The state-loss variant lets the dismiss go through even if the fragment's state
                // has already been saved by then.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().run {
            animationRes = getInt(Arguments.ANIMATION)
            titleRes = getInt(Arguments.TITLE, 0)
            messageRes = getInt(Arguments.MESSAGE, 0)
        }
        setStyle(STYLE_NORMAL, R.style.Theme_Design_Light_BottomSheetDialog_NoBackground)
    }

    override fun onDestroyView() {
        dismissJob?.cancel()
        // Removing the listener stops a late end callback from starting a new dismiss job once the
        // view is gone.
        binding.animationView.removeAnimatorListener(animatorListener)
        binding.animationView.clearAnimation()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Playing here rather than in onViewCreated makes the animation run again each time the
        // fragment is started.
        binding.animationView.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.animationView.enableMergePathsForKitKatAndAbove(true)
        binding.animationView.apply {
            setAnimation(animationRes)
            addAnimatorListener(animatorListener)
        }
        binding.tvTitle.text = getString(titleRes)
        // A messageRes of 0 leaves the message empty, as for the entries that pass no message.
        binding.tvMessage.text = if (messageRes != 0) getString(messageRes) else null
    }

    companion object {
        /**
         * Chiavi degli argomenti da passare al fragment.
         */
        internal object Arguments {
            /** Risorsa dell'animazione da mostrare. */
            const val ANIMATION = "arg_animation"

            /** Risorsa del titolo da mostrare. */
            const val TITLE = "arg_title"

            /** Eventuale risorsa del messaggio da mostrare. */
            const val MESSAGE = "arg_message"
        }

    }
}
