/*
 * Shows a bottom sheet with four buttons and reports which attachment type was tapped. The binding
 * delegate looks up the buttons by id. onViewCreated makes the sheet the click listener for all
 * four buttons. onClick turns the button's id into a type number, and requestAttachment publishes
 * that number as a fragment result and closes the sheet. The dialog is built in onCreateDialog
 * with a show listener that opens the sheet fully expanded.
 */
package messaging.thread.detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import databinding.DialogAttachmentsLayoutBinding
import lu.lorbevan.android.R
import androidx.fragment.app.setFragmentResult
import r2.ViewFinder.findChildViewById

/**
 * A bottom sheet used to select the different types of attachments.
 */
public class AttachmentsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * The lambda given here reads requireView(), which throws while no view exists, so binding may
     * only be read after onCreateView has returned a view, as it is in onViewCreated.
     */
    private val binding by com.google.gson.internal.c_2.f0(
        this,
        { fragment: Fragment ->
            val view = fragment.requireView()
            // Binds the views by hand, reporting the first one that is missing
            var id = R.id.text_documents
            // Each lookup first sets id to the view it is about to find, so the exception names
            // the first missing button. For example, if text_take_photo is absent, id already
            // holds R.id.text_take_photo when the chain falls through.
            val textDocuments = findChildViewById(R.id.text_documents, view) as MaterialButton?
            if (textDocuments != null) {
                id = R.id.text_photo_library
                val textPhotoLibrary = findChildViewById(R.id.text_photo_library, view) as MaterialButton?
                if (textPhotoLibrary != null) {
                    id = R.id.text_take_photo
                    val textTakePhoto = findChildViewById(R.id.text_take_photo, view) as MaterialButton?
                    if (textTakePhoto != null) {
                        id = R.id.text_take_video
                        val textTakeVideo = findChildViewById(R.id.text_take_video, view) as MaterialButton?
                        if (textTakeVideo != null) {
                            // The inflated layout's root must be a LinearLayout, or this cast
                            // throws ClassCastException.
                            return@f0 DialogAttachmentsLayoutBinding(
                                view as LinearLayout,
                                textDocuments,
                                textPhotoLibrary,
                                textTakePhoto,
                                textTakeVideo
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        {}
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog. The show
        // listener it gets is what opens the sheet expanded instead of at its peek height.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this@apply))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_attachments_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTakePhoto.setOnClickListener(this)
        binding.textTakeVideo.setOnClickListener(this)
        binding.textPhotoLibrary.setOnClickListener(this)
        binding.textDocuments.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Maps each button to the number sent as file_type: take photo 0, take video 1, photo
        // library 2, documents 3. Ids that match none of these do nothing.
        when (view.id) {
            R.id.text_take_photo -> requestAttachment(0)
            R.id.text_take_video -> requestAttachment(1)
            R.id.text_photo_library -> requestAttachment(2)
            R.id.text_documents -> requestAttachment(3)
        }
    }

    /**
     * Shortcut to dispatch the selected file type to the [MessagingThreadDetailFragment].
     */
    fun requestAttachment(fileType: Int) {
        val bundle = Bundle().also {
            it.putInt("file_type", fileType)
        }
        // The result goes to whatever listener is registered under the key "101" in the parent
        // fragment manager, and that listener reads the "file_type" int. The result is set before
        // dismiss() so it is posted before the sheet closes.
        setFragmentResult("101", bundle)
        dismiss()
    }

    companion object
}
