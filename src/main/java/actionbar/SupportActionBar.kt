package actionbar

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * The support action bar of the fragment's activity; null when it has none or is no AppCompatActivity.
 */
fun findSupportActionBar(fragment: Fragment): ActionBar? = (fragment.activity as? AppCompatActivity)?.supportActionBar
