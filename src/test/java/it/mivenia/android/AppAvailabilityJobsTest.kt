package it.mivenia.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import app.state.AppState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * In a JVM of its own: the process lifecycle that starts the check is one per process,
 * and the other shell tests leave it resumed.
 */
@RunWith(RobolectricTestRunner::class)
class AppAvailabilityJobsTest {

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun forceUpdateInRemoteConfigShowsTheAppNotAvailableScreen() {
        TestHost.start()
        FirebaseRemoteConfig.getInstance().activated["force_update"] = true
        // Android creates the manifest's startup provider with the app: it starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "lu.lorbevan.android.androidx-startup")
        // The launcher opens the main screen; the process, now in the foreground, puts the notice over it.
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(AppNotAvailableActivity::class.java.name, next.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
        val screen = Robolectric.buildActivity(AppNotAvailableActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val root = generateSequence(listOf<View>(screen.window.decorView)) { views -> views.flatMap { v -> (0 until ((v as? ViewGroup)?.childCount ?: 0)).map { (v as ViewGroup).getChildAt(it) } }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        val nodes = root.semanticsOwner.getAllSemanticsNodes(false)
        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertEquals(listOf(AppState.ForceUpdate.titleRes, AppState.ForceUpdate.messageRes, R.string._aggiorna_ora).map(screen::getString), texts)
        // The title reads on the screen's surface: its letters stand out from the surface (contrast 4.5:1 or more).
        val shot = Bitmap.createBitmap((root as View).width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val title = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == texts[0] }.boundsInRoot
        val surface = Color.luminance(shot.getPixel(0, 0))
        val contrast = (title.left.toInt() until title.right.toInt()).flatMap { x -> (title.top.toInt() until title.bottom.toInt()).map { y -> Color.luminance(shot.getPixel(x, y)) } }
            .maxOf { (maxOf(it, surface) + 0.05) / (minOf(it, surface) + 0.05) }
        assertTrue("contrast $contrast", contrast >= 4.5)
    }
}
