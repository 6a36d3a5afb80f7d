/*
 * Launches the input's intent without changing it. On an OK result it reads an optional location
 * and an optional camera position from the returned intent. Other result codes give null.
 */
package app.pickers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.agency.map.ParcelableIntentHelper
import io.didomi.sdk.hk_2
import it.mivenia.android.geo.locality.domain.model.Location
import map.LatLngZoom

class LocalityResultContract
  : ActivityResultContract<LocalityResultInput, LocalityResultOutput?>() {

  override fun createIntent(context: Context, input: LocalityResultInput) =
    input.intent

  override fun parseResult(resultCode: Int, intent: Intent?): LocalityResultOutput? =
    if (resultCode == Activity.RESULT_OK) {
      val location = if (Build.VERSION.SDK_INT >= 34) {
        intent?.let { hk_2.a(it) as Location? }
      } else {
        // Below API 34 the deprecated untyped getter is used with a safe cast, so a missing or
        // differently typed extra becomes null instead of throwing.
        @Suppress("DEPRECATION")
        intent?.getParcelableExtra<Parcelable>("location_args") as? Location
      }
      val cameraPosition = if (Build.VERSION.SDK_INT >= 34) {
        intent?.let { ParcelableIntentHelper.getCameraPosition(it) as LatLngZoom? }
      } else {
        @Suppress("DEPRECATION")
        intent?.getParcelableExtra<Parcelable>("camera_position_args") as? LatLngZoom
      }
      // Either field may be null on its own, but an OK result always produces a non-null output.
      LocalityResultOutput(
        location = location,
        cameraPosition = cameraPosition
      )
    } else null

}
