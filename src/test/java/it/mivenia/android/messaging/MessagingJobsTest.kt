/*
 * Robolectric tests drive the app's messaging screens against a backend that TestHost starts
 * before each test. Each test logs in through the user repository, opens the messages tab of
 * MainActivity, and then works either on the conversation list or on a conversation activity. That
 * activity is built from the intent the list's first row starts, because Robolectric records
 * started activities instead of launching them. Loads finish off the main thread, so every check
 * polls through waitFor, which idles the main looper between tries. PickedFiles serves files from
 * the cache folder as the document the attachment test picks.
 */
package it.mivenia.android.messaging

import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import app.chat.message.AttachmentMessageUiModel
import java.io.File
import java.net.URL
import messaging.thread.detail.AttachmentsBottomSheet
import org.junit.Assert.assertArrayEquals
import android.view.View
import messaging.threads.MessagingThreadsAdapter
import messaging.threads.MessagingThreadsFragment
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.core2.NetworkClients
import app.session.api.UserProviders
import app.session.api.UserSession
import e40.e0_2
import messaging.MessagingEngines
import messaging.thread.detail.MessageAdapter
import messaging.thread.detail.MessagingThreadDetailFragment
import messaging.json.MessagingApi
import messaging.json.WsStringConverterFactory
import auth.LoginFormModel
import app.chat.message.TextMessageUiModel
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.mivenia.android.MainActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import it.mivenia.android.messaging.report.presentation.ReportUserActivity
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest {
    /**
     * Assigned in setUp before every test; tests use it for the backend's base URL and the reports
     * it has kept.
     */
    private lateinit var server: BackendServer

    /**
     * Starts the backend with the login and messages flags on, then calls TestHost.startAfresh,
     * before each test.
     */
    @Before fun setUp() {
        server = TestHost.start(mapOf("isLoginEnabled" to true, "isMessagesEnabled" to true))
        TestHost.startAfresh()
    }


    /**
     * A user with one conversation sees a single row in place of the empty view.
     */
    @Test fun theMessagesTabListsTheUsersConversations() {
        logIn("marc@example.lu", "marc1234")
        val main = openMessagesTab()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The empty state ("Nessuna conversazione attiva") gives way to the conversation.
        waitFor { list.adapter?.itemCount == 1 && !main.findViewById<View>(R.id.emptyView).isShown }
        // The conversation's last message, with the day it was written (8 December 2025).
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The row must be laid out before its view holder exists, which the waitFor above ensures.
        val last = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.lastMessageView).text.toString()
        // The shown text is the failure message, so a mismatch prints what was actually there.
        assertTrue(last, last.startsWith("08/12") && last.endsWith("Are pets allowed?"))
    }

    /**
     * Paging trace: 41 conversations at 20 per page give 40 rows after two pages, and scrolling to
     * row 39 loads a third page holding the last one, for 41.
     */
    @Test fun theConversationListPagesInOnScrollAndRefreshesOnPull() {
        logIn("agent@moselle-immo.lu", "agent1234")
        val main = openMessagesTab()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // data.json gives the agent 41 conversations; the first rows shown bring in two pages of 20.
        waitFor { list.adapter?.itemCount == 40 }
        list.scrollToPosition(39)
        waitFor { list.adapter?.itemCount == 41 }
        // Meanwhile a visitor writes about a listing of the agent's agency: pulling the list down shows it first.
        URL(server.baseUrl() + "mobile.json?serviceAction=contact_agenzia&id=100003&email=paul%40example.lu&message=Can+I+visit%3F").readText()
        // Back at the top, pulling the list down runs the fragment's refresh (its swipe layout's listener,
        // which the spinner's settle animation calls once drawn; Robolectric draws nothing).
        list.scrollToPosition(0)
        // Lets the scroll settle before the refresh, so the new first item comes from a reload
        // rather than the current page.
        ShadowLooper.idleMainLooper()
        (main.supportFragmentManager.findFragmentByTag("MessagesFragment")!!.childFragmentManager
            .findFragmentByTag("MessagingThreadsFragment") as MessagingThreadsFragment).refreshThreads()
        // Reads the adapter's snapshot, not the views, so the check does not depend on the first
        // row being laid out again.
        waitFor { (list.adapter as MessagingThreadsAdapter).snapshot().firstOrNull()?.lastMessage?.text == "Can I visit?" }
    }

    /**
     * With no login, the list's retry button opens login instead of reloading.
     */
    @Test fun aGuestIsSentFromTheMessagesTabToLogin() {
        val main = openMessagesTab()
        val threads = main.supportFragmentManager.findFragmentByTag("MessagesFragment")!!
            .childFragmentManager.findFragmentByTag("MessagingThreadsFragment")!!
        threads.requireView().findViewById<View>(R.id.retry_btn).performClick()
        // nextStartedActivity hands back the intent recorded by the click and removes it from
        // Robolectric's queue.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The default of 0 makes the test fail when the extra is missing, not only when it differs
        // from 2.
        assertEquals(2, next.getIntExtra("loginFrom", 0))
    }

    /**
     * Both conditions must hold together, so a spinner still shown over the prompt fails the wait.
     */
    @Test fun aGuestsMessagesTabShowsItsLoginPromptWithNoSpinnerLeftOverIt() {
        val threads = openMessagesTab().supportFragmentManager.findFragmentByTag("MessagesFragment")!!
            .childFragmentManager.findFragmentByTag("MessagingThreadsFragment")!!.requireView()
        // A guest's list fails to load: the prompt to log in is shown and the loading spinner goes.
        waitFor { threads.findViewById<View>(R.id.retry_btn).isShown && !threads.findViewById<View>(R.id.progress_view).isShown }
    }

    /**
     * One login serves two openings of the same first conversation, so the second opening sees the
     * messages sent by the first.
     */
    @Test fun aConversationShowsItsMessagesOldestFirstAndSendsAText() {
        logIn("anna@example.lu", "anna1234")
        val detail = openFirstConversation()
        val messages = detail.findViewById<RecyclerView>(R.id.messagesView)
        // The second message appearing shows the load has finished, so the order check below sees
        // both.
        waitFor { shownTexts(messages).contains("Yes, would you like to visit it on Saturday?") }
        // Oldest first, under the day they were written.
        assertEquals(listOf("Hello, is the flat still available?", "Yes, would you like to visit it on Saturday?"), shownTexts(messages).take(2))
        // The list opens at its end; its start is a scroll up.
        messages.scrollToPosition(0)
        // Row 0 has no view holder until the scroll lays it out.
        waitFor { messages.findViewHolderForAdapterPosition(0) != null }
        // The day header uses a two-digit day, month and year.
        assertEquals("07/12/25", messages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.date_text).text.toString())
        // Each message sent comes last, in view at the list's end.
        val sent = listOf("Could we meet at 10?", "Or at 11?", "I can bring the papers.", "See you then.")
        // Several sends in a row make the list longer than the screen, so each wait checks that
        // scrolling keeps up with the newest row.
        for (text in sent) {
            detail.findViewById<EditText>(R.id.edit_text_message).setText(text)
            detail.findViewById<View>(R.id.button_send_message).performClick()
            // Both parts are needed: the text must be last in the adapter and its row must sit
            // within the list's visible area.
            waitFor { shownTexts(messages).lastOrNull() == text && newestInView(messages) }
        }
        // Opened again, the longer conversation shows its newest message.
        val again = openFirstConversation().findViewById<RecyclerView>(R.id.messagesView)
        // A new activity must open scrolled to its end, not only keep up while messages are sent.
        waitFor { shownTexts(again).lastOrNull() == sent.last() && newestInView(again) }
    }

    /** Whether the list's last row (its newest message) is laid out inside the list's visible area. */
    private fun newestInView(list: RecyclerView): Boolean {
        // The holder is null when the last row is not laid out. The row counts as in view when its
        // bottom lies in 1..height and its top is above the list's bottom. For a list 800 high, a
        // row at 700..900 fails and one at 600..780 passes.
        val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView
        // A row taller than the list (as text measures here) shows its end, at the list's end.
        return row != null && list.isShown && row.isShown && row.bottom in 1..list.height && row.top < list.height
    }

    /**
     * Blocking goes through the report screen, whose result returns to the conversation.
     */
    @Test fun blockingReportsTheUserAndUnblockingLiftsTheBlock() {
        logIn("anna@example.lu", "anna1234")
        val detail = openFirstConversation()
        // The menu click starts ReportUserActivity for a result, which is recorded rather than
        // launched.
        shadowOf(detail).clickMenuItem(R.id.block_user)
        ShadowLooper.idleMainLooper()
        val request = shadowOf(detail).nextStartedActivityForResult
        // The report screen is built from the recorded intent, so it gets the conversation's
        // extras.
        val report = Robolectric.buildActivity(ReportUserActivity::class.java, request.intent).setup().get()
        ShadowLooper.idleMainLooper()
        // Picks the reason by its code before the note and confirmation.
        report.findViewById<AdErrorTypePicker>(R.id.user_reporting_reasons).checkErrorType("USER_BLOCKED_OFFENSIVE")
        report.findViewById<EditText>(R.id.message_edit_text).setText("Rude messages")
        report.findViewById<View>(R.id.btn_confirm_container).performClick()
        // The activity finishing marks that the report was sent.
        waitFor { report.isFinishing }
        // The backend keeps the report with its reason.
        assertTrue(server.reports().any { it.getAsJsonObject("thread")?.get("note")?.asString == "Rude messages" })
        // Hands the report's result code and data back to the conversation, as the system would.
        shadowOf(detail).receiveResult(request.intent, shadowOf(report).resultCode, shadowOf(report).resultIntent)
        // The conversation sets its own result to OK once it gets the report's result.
        waitFor { shadowOf(detail).resultCode == Activity.RESULT_OK }
        // Opened again, the conversation tells it is blocked; unblocking lifts the block.
        val again = openFirstConversation()
        val blocked = again.findViewById<TextView>(R.id.blocked_view)
        // Read from resources so the check follows the app's strings.
        val notice = again.getString(R.string._la_chat_e_stata_bloccata_non_puoi_piu_ricevere_o_inviare_messaggi)
        // startsWith is used because the view's text may go on past the notice.
        waitFor { blocked.isShown && blocked.text.startsWith(notice) }
        shadowOf(again).clickMenuItem(R.id.unblock_user)
        waitFor { blocked.visibility == View.GONE }
    }

    /**
     * Attachment round trip: picked from a content URI, uploaded with a text, then downloaded from
     * the backend's copy.
     */
    @Test fun aFileAttachedToAMessageIsSentAndThenDownloadedFromTheConversation() {
        logIn("anna@example.lu", "anna1234")
        val detail = openFirstConversation()
        val messages = detail.findViewById<RecyclerView>(R.id.messagesView)
        waitFor { shownTexts(messages).isNotEmpty() }
        // The attach button's sheet offers documents, which the system's file picker hands over.
        detail.findViewById<View>(R.id.button_attach_file).performClick()
        // Lets the bottom sheet be added before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        (detail.supportFragmentManager.findFragmentByTag("BottomSheetFilesDialog") as AttachmentsBottomSheet)
            .requireView().findViewById<View>(R.id.text_documents).performClick()
        ShadowLooper.idleMainLooper()
        // The documents option starts the system picker for a result, taken here from
        // Robolectric's queue.
        val pick = shadowOf(detail).nextStartedActivityForResult
        // Written into the cache folder, where PickedFiles looks files up by the URI's last path
        // segment.
        val plan = File(detail.cacheDir, "plan.txt").apply { writeText("Ground floor: 3 rooms") }
        // Registers the provider under the authority that the URI below uses.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/plan.txt")))
        detail.findViewById<EditText>(R.id.edit_text_message).setText("Here is the plan")
        detail.findViewById<View>(R.id.button_send_message).performClick()
        // Once sent, the conversation lists the file as the backend keeps it; a tap downloads it from there.
        fun sent() = (messages.adapter as MessageAdapter).snapshot().items.indexOfFirst { it is AttachmentMessageUiModel && it.fileName == "plan.txt" && !it.isTemporary }
        // indexOfFirst gives -1 until the non-temporary copy exists, so the wait holds until the
        // backend has answered the upload.
        waitFor { sent() >= 0 }
        // The index is recomputed at each use because rows can shift as the list updates.
        messages.scrollToPosition(sent())
        waitFor { messages.findViewHolderForAdapterPosition(sent()) != null }
        // The message container takes the tap that starts the download.
        messages.findViewHolderForAdapterPosition(sent())!!.itemView.findViewById<View>(R.id.message_container).performClick()
        // Robolectric's DownloadManager keeps enqueued requests without downloading them.
        val downloads = shadowOf(detail.getSystemService(DownloadManager::class.java))
        waitFor { downloads.requestCount == 1 }
        val download = shadowOf(downloads.getRequest(0))
        // Fetches the requested URI directly and compares its bytes with the picked file, byte for
        // byte.
        assertArrayEquals(plan.readBytes(), URL(download.uri.toString()).readBytes())
    }

    /**
     * Checks the view model's stopped flag across a background-and-return cycle.
     */
    @Test fun aConversationSentToTheBackgroundIsMarkedStoppedUntilItComesBack() {
        logIn("anna@example.lu", "anna1234")
        val conversation = conversationController()
        // The detail fragment is looked up under the tag "MessagingThreadsFragment" in the detail
        // activity's own manager.
        val fragment = conversation.get().supportFragmentManager.findFragmentByTag("MessagingThreadsFragment") as MessagingThreadDetailFragment
        // Pause before stop, as the lifecycle requires.
        conversation.pause().stop()
        assertTrue(fragment.viewModel.isFragmentStopped.value)
        conversation.start().resume()
        assertFalse(fragment.viewModel.isFragmentStopped.value)
    }

    /** The messages tab, then the first of its conversations. */
    private fun openFirstConversation(): MessagingThreadDetailActivity = conversationController().get()

    /**
     * Returns the controller instead of the activity, so a test can drive its lifecycle after
     * setup.
     */
    private fun conversationController(): ActivityController<MessagingThreadDetailActivity> {
        val main = openMessagesTab()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Lets the row's click finish starting the detail activity before its intent is read.
        ShadowLooper.idleMainLooper()
        return Robolectric.buildActivity(MessagingThreadDetailActivity::class.java,
            shadowOf(main).nextStartedActivity).setup()
    }

    /**
     * Marking all as read must clear both the header count and the tab's badge.
     */
    @Test fun anAgentMarksAllConversationsReadAndTheUnreadCountAndTabBadgeGo() {
        logIn("agent@moselle-immo.lu", "agent1234")
        val main = openMessagesTab()
        // A lambda so each check reads the badge afresh; getBadge returns null once no badge
        // exists.
        val badge = { main.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.tab_messages) }
        val unread = main.findViewById<TextView>(R.id.unread_count)
        // Each of the agent's 41 conversations in data.json ends with a message the agent has not read.
        waitFor { unread.isShown && badge() != null }
        // The first word of the count's text must parse as a number, and toInt throws if it does
        // not.
        assertTrue(unread.text.split(" ")[0].toInt() >= 41)
        main.findViewById<View>(R.id.mark_as_read_button).performClick()
        waitFor { badge() == null && !unread.isShown }
    }

    private fun shownTexts(list: RecyclerView) =
        (list.adapter as MessageAdapter).snapshot().items.filterIsInstance<TextMessageUiModel>().map { it.text }

    /** Logs in through the app's own profile repository, as its email login does. */
    private fun logIn(email: String, password: String) {
        // toBlocking().first() waits for the login's first result, so the session exists before
        // the next step.
        UserProviders.createUserRepository(RuntimeEnvironment.getApplication())
            .getByParamsSync(LoginFormModel(email, password, "test"), false).toBlocking().first()
    }

    /**
     * Selecting the tab item and then idling the looper lets the messages fragment and its
     * children be created before callers search for them.
     */
    private fun openMessagesTab(): MainActivity {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_messages
        ShadowLooper.idleMainLooper()
        return main
    }

    /**
     * Up to 100 tries, with 50 ms of sleep plus a looper idle each, about 5 s in all. The final
     * assert fails with no message when the condition never holds.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(done())
    }
}

/** The system's file picker's documents: files of the app's cache folder, by name. */
class PickedFiles : ContentProvider() {
    /**
     * A URI with no path segment makes the non-null assertion throw.
     */
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun getType(uri: Uri) = "text/plain"
    /**
     * Gives one row of size and display name whatever the projection asks for; the attachment
     * keeps its name from this row.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(file(uri).length(), file(uri).name)) }
    /**
     * Opens read-only whatever the mode asks for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Writes are not supported: insert gives null, and update and delete report 0 rows changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
