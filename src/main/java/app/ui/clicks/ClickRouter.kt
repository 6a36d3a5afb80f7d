/*
 * Routes a click to one of thirteen actions chosen by caseId, using two captured values: target,
 * usually the owner of the action, and argument, the item or view it acts on. onClick casts both
 * values to the types its branch expects, so caseId, target and argument must be built to match,
 * or the click throws ClassCastException. Several branches hand the argument to a listener or view
 * model held by the target. The last branch treats the clicked view itself as a chip and removes
 * it.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.promo.AdvPromoBox
import app.ui.ext.openUrl
import app.ui.widgets.FileCountChip
import com.braze.models.cards.ShortNewsCard
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.braze.ui.widget.ShortNewsCardView
import com.google.android.material.snackbar.Snackbar
import gallery.GalleryAdapter
import io.didomi.sdk.Purpose
import io.didomi.sdk.da_2
import io.didomi.sdk.o9_2
import io.didomi.sdk.wh_2
import io.didomi.sdk.y9_2
import messaging4.MessagingThread
import media.youtube.PlayerControls
import ad.list.adapters.AdDetailsAdapter
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.messaging.report.presentation.ReportUserFragment
import it.mivenia.android.messaging.thread.presentation.SendMessageView
import messaging.threads.MessagingThreadsAdapter

/**
 * Click listener that runs one of several click actions, picked by [caseId],
 * on the captured [target] and [argument].
 */
class ClickRouter(val caseId: Int, val target: Any, val argument: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                // Only the type check on target matters here; argument must be a View.
                target as InAppMessageFullView
                // The full in-app message passes the click on to its clickable view.
                (argument as View).performClick()
            }
            1 -> {
                // argument is cast but not used, so a value of another type still throws.
                argument as ShortNewsCard
                // The card view's own click listener handles the card's click.
                (target as ShortNewsCardView).performClick()
            }
            2 -> {
                val snackbar = target as Snackbar
                val l = argument as View.OnClickListener
                // The wrapped listener runs first, and the snackbar is dismissed after it.
                l.onClick(v)
                snackbar.dismiss()
            }
            3 -> {
                // Branches 3 to 5 pass both captured values and the clicked view to a method
                // called on an imported class.
                da_2.m(target as da_2, argument as y9_2, v)
            }
            4 -> {
                o9_2.o7(target as o9_2, argument as Purpose, v)
            }
            5 -> {
                wh_2.s7(target as String, argument as AppCompatButton, v)
            }
            6 -> {
                val adapter = target as AdDetailsAdapter
                val lot = argument as Ad
                // When no listener is set, the click does nothing.
                adapter.listener?.onAdClick2(lot)
            }
            7 -> {
                val fragment = target as AdDetailFragment
                val promo = argument as AdvPromoBox
                fragment.presenter.onAdvClick(promo)
            }
            8 -> {
                val adapter = target as GalleryAdapter
                // With five items, position 7 selects page 2; an empty item list makes the
                // remainder divide by zero.
                val holder = argument as GalleryAdapter.ImageViewHolder
                // Positions wrap around the item list.
                adapter.listener?.onPageSelected(holder.adapterPosition % adapter.items.size)
            }
            9 -> {
                val videoId = target as String
                val controls = argument as PlayerControls
                val binding = controls.binding
                // Opens the video at the current playback position.
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://www.youtube.com/watch?v=" + videoId + "#t=" + binding.seekBar.progress)
                )
                // startActivity throws ActivityNotFoundException if no app handles the VIEW
                // intent.
                binding.controlsRoot.context.startActivity(intent)
            }
            10 -> {
                val adapter = target as MessagingThreadsAdapter
                val thread = argument as MessagingThread
                adapter.onItemClick.invoke(thread)
            }
            11 -> {
                val fragment = target as ReportUserFragment
                val owner = argument as androidx.appcompat.app.AppCompatActivity
                // The dialog is hidden and then dismissed, and both calls are skipped when no
                // dialog exists.
                fragment.progressDialog?.hide()
                fragment.progressDialog?.dismiss()
                // Back navigation goes through the dispatcher of the activity passed as argument,
                // not through the fragment.
                owner.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val onCloseListener = target as (Int) -> Unit
                val sendMessageView = argument as SendMessageView
                // The clicked view must be a FileCountChip whose tag holds an Int.
                val chip = v as FileCountChip
                onCloseListener.invoke(chip.tag as Int)
                // With 5 attachments and a chip holding 2 files, the count drops to 3, and
                // updateHint runs only after that change.
                sendMessageView.attachmentCount -= chip.filesCount
                sendMessageView.updateHint()
                // The chip is removed last, after the callback and the count update.
                sendMessageView.binding.fileChipGroup.removeView(v)
            }
        }
    }

}
