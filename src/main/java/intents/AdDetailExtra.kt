package intents

import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import it.mivenia.android.ad.domain.model.Ad

/**
 * The ad detail activity's "ad_detail" extra, read with the type-safe lookup.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun getAdDetailExtra(intent: Intent): Ad? = intent.getParcelableExtra("ad_detail", Ad::class.java)
