package lu.lorbevan.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import backend.BackendServer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as Android would: the manifest's Application, then the launcher activity, then the
 * screen that the launcher starts. Prints the activity and its fragments and saves a screenshot to
 * target/start.png. Run by the README's start command (`mvn test -Dtest=StartApp`), not by the test
 * suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestHost.start()
    }


    @Test
    fun start() {
        var activity: Activity = launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("lu.lorbevan.android", "it.mivenia.android.LaunchActivity"))
        println("Started ${activity.javaClass.name}")
        // This is null when the launcher started nothing, and then the launcher itself is listed
        // and drawn.
        val next = shadowOf(activity).nextStartedActivity
        if (next != null) {
            activity = launch(next)
            println("It opened ${activity.javaClass.name}")
        }
        ShadowLooper.idleMainLooper()
        if (activity is FragmentActivity) {
            printFragments(activity.supportFragmentManager.fragments, "  ")
        }
        val root: View = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured window still gives
        // a 1×1 image.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        // PNG is lossless, so the quality argument of 100 has no effect; use closes the stream
        // even when compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        // The intent must name an explicit component, or the !! throws.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun printFragments(fragments: List<Fragment>, indent: String) {
        for (fragment in fragments) {
            println("${indent}fragment ${fragment.javaClass.name}")
            // This walks depth-first, adding two spaces of indent for each level of child
            // fragments.
            printFragments(fragment.childFragmentManager.fragments, "$indent  ")
        }
    }
}
