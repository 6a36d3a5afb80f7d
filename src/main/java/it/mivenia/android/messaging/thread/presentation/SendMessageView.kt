/*
 * A compound view for writing a message, which inflates send_message_layout into itself and
 * requires six child views. Only four of them are kept in SendMessageLayoutBinding. Clicks are
 * routed through onClick: the send button passes the current text to onSendMessage and then clears
 * the field, and the attach button calls onAttachmentClick. Edits reach a SendMessageTextWatcher
 * that gets this view and the edit text. The hint depends on attachmentCount but changes only when
 * updateHint is called.
 */
package it.mivenia.android.messaging.thread.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.binding.SendMessageLayoutBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import lu.lorbevan.android.R
import messaging.thread.detail.SendMessageTextWatcher
import r2.ViewFinder as ViewBindingUtils

class SendMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val binding: SendMessageLayoutBinding
    var onAttachmentClick: () -> Unit = {}
    var onSendMessage: (String) -> Unit = {}
    var onTextChanged: (String) -> Unit = {}
    var onTextCleared: () -> Unit = {}
    /**
     * Read only by updateHint, so assigning it has no visible effect until updateHint runs.
     */
    var attachmentCount = 0

    init {
        // Passing this view as root attaches the inflated children directly to it, so the lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.send_message_layout, this)
        // Look up the required child views, failing with the name of the first missing one
        val attachmentFileButton = (ViewBindingUtils.findChildViewById(R.id.button_attach_file, this) as MaterialButton?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_attach_file))
        val sendMessageButton = (ViewBindingUtils.findChildViewById(R.id.button_send_message, this) as MaterialButton?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_send_message))
        val editText = (ViewBindingUtils.findChildViewById(R.id.edit_text_message, this) as EditText?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edit_text_message))
        val chipGroup = (ViewBindingUtils.findChildViewById(R.id.file_chip_group, this) as ChipGroup?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.file_chip_group))
        (ViewBindingUtils.findChildViewById(R.id.guideline2, this) as Guideline?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.guideline2))
        (ViewBindingUtils.findChildViewById(R.id.scrollable_chip_group_container, this) as HorizontalScrollView?)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.scrollable_chip_group_container))
        binding = SendMessageLayoutBinding(this, attachmentFileButton, sendMessageButton, editText, chipGroup)

        // The file chips start hidden; the collector of the attachments shows them.
        chipGroup.visibility = View.GONE
        // Must run after binding is assigned, since updateHint reads binding.editText.
        updateHint()
        editText.addTextChangedListener(SendMessageTextWatcher(this, editText))
        sendMessageButton.setOnClickListener(this)
        attachmentFileButton.setOnClickListener(this)
    }

    fun updateHint() {
        // With attachmentCount 0 the plain message hint is shown, and with 1 or more the
        // file-or-message hint is shown.
        binding.editText.hint = if (attachmentCount > 0) {
            context.getString(R.string._invia_file_o_scrivi_un_messaggio)
        } else {
            context.getString(R.string._scrivi_un_messaggio)
        }
    }

    override fun onClick(view: View) {
        // Clicks from any other view id are ignored.
        when (view.id) {
            R.id.button_send_message -> {
                // Called even when the field is empty, and before clearing so the callback
                // receives the typed text; clearing afterwards also notifies the text watcher.
                onSendMessage.invoke(binding.editText.text.toString())
                binding.editText.text.clear()
            }
            R.id.button_attach_file -> {
                onAttachmentClick.invoke()
            }
        }
    }

    /**
     * The same as assigning onAttachmentClick directly; the last listener set replaces any earlier
     * one.
     */
    fun setOnAttachmentClickListener(onAttach: () -> Unit) {
        onAttachmentClick = onAttach
    }

    fun setOnSendMessageListener(onSendMessage: (String) -> Unit) {
        this.onSendMessage = onSendMessage
    }

    fun setOnTextChangedListener(onTextChanged: (String) -> Unit) {
        this.onTextChanged = onTextChanged
    }

    fun setText(value: String) {
        // Skips an identical value so setText does not re-notify the text watcher or reset the
        // cursor for no change.
        if (binding.editText.text?.toString() != value) {
            binding.editText.setText(value)
        }
    }
}
