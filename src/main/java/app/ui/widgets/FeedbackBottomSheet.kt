/*
 * Shows the feedback bottom sheet for a FeedbackMessage by packing its animation, title and
 * message resource ids into the fragment's arguments under the fragment's argument keys.
 */
package app.ui.widgets

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

fun Fragment.showFeedbackSheet(feedback: FeedbackMessage) = FeedbackBottomSheetFragment().apply {
    arguments = bundleOf(
        FeedbackBottomSheetFragment.Companion.Arguments.ANIMATION to feedback.animationRes,
        FeedbackBottomSheetFragment.Companion.Arguments.TITLE to feedback.titleRes,
        FeedbackBottomSheetFragment.Companion.Arguments.MESSAGE to feedback.messageRes
    )
}.show(childFragmentManager, "FeedbackBottomSheetFragment")
