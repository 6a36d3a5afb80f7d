package it.mivenia.android

import android.view.View
import androidx.fragment.app.Fragment
import backend.BackendServer
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.presentation.TabsFragment
import lu.lorbevan.android.R
import lu.lorbevan.android.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileFragment

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private var server: BackendServer? = null

    @After fun tearDown() { server?.close() }

    private fun shown(main: MainActivity): Fragment? {
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.findFragmentById(R.id.container)
    }

    @Test fun bottomTabsOpenTheirScreensAndBackReturnsToTheHomePage() {
        server = TestHost.start()
        val main = TestHost.launchFromStart(MainActivity::class.java)
        assertTrue(shown(main) is HomePageFragment)
        main.findViewById<View>(R.id.tab_favourite).performClick()
        assertTrue(shown(main) is TabsFragment)
        main.findViewById<View>(R.id.tab_menu).performClick()
        assertTrue(shown(main) is ProfileFragment)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown(main) is HomePageFragment)
        assertEquals(R.id.tab_search, main.binding.bottomNavigation.selectedItemId)
    }
}
