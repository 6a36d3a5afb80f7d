/*
 * Updates the thread toolbar from the view model's toolbar state flow. For each
 * ParticipantHeaderState it sets the participant name as the title, on the fragment's own toolbar
 * on tablets or on the activity action bar otherwise, and sets a subtitle. On tablets it also
 * removes the navigation icon, puts a tinted placeholder avatar in the logo slot and enqueues a
 * Coil request for the participant's avatar, whose result goes to a ToolbarLogoLoader. Values of
 * any other type match no branch and change nothing.
 */
package messaging.thread.detail

import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toBitmap
import androidx.datastore.preferences.protobuf.h1_2
import app.media.UiUtils
import app.ui.ext.getActivityActionBar
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import analytics.braze.resolveColorInteractive
import coil.imageLoader
import coil.request.ImageRequest
import kotlin.NoWhenBranchMatchedException

class ToolbarCollector(private val fragment: MessagingThreadDetailFragment) {

    suspend fun collect() {
        fragment.viewModel.toolbarStateFlow.collect(ToolbarUpdateEmitter(fragment))

    }

    private class ToolbarUpdateEmitter(private val fragment: MessagingThreadDetailFragment) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            when (value) {
                is ParticipantHeaderState -> with(value) {
                    when(fragment.isTablet) {
                        true -> fragment.toolbar.title = name
                        false -> fragment.getActivityActionBar()?.title = name
                    }
                    // Without an explicit subtitle, the participant's type is shown
                    fragment.toolbar.subtitle = description ?: when (type.ordinal) {
                        // The label depends on the enum's ordinal order, so reordering the type's
                        // constants changes which string is shown; any ordinal above 2 throws out
                        // of emit and ends the collection.
                        0 -> fragment.getString(R.string._privato)
                        1 -> fragment.getString(R.string._agente)
                        2 -> fragment.getString(R.string._agenzia)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (fragment.isTablet) {
                        // With no context, as when the fragment is not attached, the tablet logo
                        // setup below is skipped entirely.
                        fragment.context?.let { context ->
                            fragment.toolbar.navigationIcon = null
                            // The title start margin is set explicitly because the navigation icon
                            // was just removed.
                            fragment.toolbar.titleMarginStart = fragment.dimen24
                            val avatarSize = fragment.avatarSize

                            // The placeholder is the round user icon turned into a bitmap and
                            // passed with avatarSize through h1_2.A, then tinted with the
                            // interactive color; if the drawable is missing, the BitmapDrawable
                            // receives a null bitmap.
                            fragment.toolbar.logo = UiUtils.tintDrawable(
                                drawable = BitmapDrawable(
                                    context.resources,
                                    UiUtils.getDrawable(context, R.drawable.ic_user_round_active)?.toBitmap()?.let { h1_2.A(it, avatarSize) }
                                ),
                                color = context.resolveColorInteractive()
                            )
                            // The placeholder is set before this asynchronous request is enqueued,
                            // so it is already in place while the avatar loads.
                            context.imageLoader.enqueue(
                                ImageRequest.Builder(context)
                                    .data(avatar)
                                    .target(ToolbarLogoLoader(fragment, context))
                                    .build()
                            )
                        }
                    }
                }
            }
        }
    }
}
