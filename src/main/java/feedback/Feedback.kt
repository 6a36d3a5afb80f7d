package feedback

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import lu.lorbevan.android.R

/**
 * Outcome shown to the user after an action on the ad: Success opens the message-sent sheet (the
 * success callers are a contact or a message sent), Error a short toast.
 */
enum class Feedback { Success, Error }

fun showFeedback(fragment: Fragment, feedback: Feedback) {
    when (feedback) {
        Feedback.Success -> fragment.showFeedbackSheet(FeedbackMessage.MessageSent)
        Feedback.Error -> Toast.makeText(fragment.requireContext(), R.string._si_e_verificato_un_errore__riprova_piu_tardi, Toast.LENGTH_SHORT).show()
    }
}
