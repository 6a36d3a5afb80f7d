/*
 * A Coil target that turns a downloaded image into a map marker icon. On success the image is
 * scaled, placed in an off-screen ImageView with a tinted rounded background and padding, captured
 * as a bitmap and converted to a descriptor for the marker. On error the marker gets the
 * placeholder icon instead. A null callback drops either result.
 */
package app.metro.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.map2.BitmapConverter
import coil.target.Target
import androidx.core.graphics.drawable.toBitmap
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R
import map.MapMarker
import theme.resolveColorSurface

/**
 * Implementation of [Target] for downloading point markers backgrounds.
 */
class MarkerIconTarget(
    private val context: Context,
    private val callback: MapMarker?,
    private val padding: Int,
    private val descriptorFactory: BitmapConverter
) : Target {

    override fun onSuccess(result: Drawable) {
        val image = result.toBitmap()
        // The image is forced to 50x50 whatever its aspect ratio, and false means no bilinear
        // filtering.
        val bitmap = Bitmap.createScaledBitmap(image, 50, 50, false)

        // The background is mutated before tinting, so the surface colour does not carry over to
        // other uses of the shared drawable.
        val stationImage = ImageView(context).apply {
            setBackgroundResource(R.drawable.rounded_stroke_bg)
            (background?.mutate() as? GradientDrawable)?.setColor(context.resolveColorSurface())
            setPadding(padding, padding, padding, padding)
            setImageBitmap(bitmap)
        }
        // The view is never attached; captureBitmap measures and lays it out itself.
        val bmp = stationImage.captureBitmap()

        callback?.setInfoWindowAdapter(descriptorFactory.toDescriptor(bmp))
    }

    override fun onError(drawable: Drawable?) {
        callback?.setInfoWindowAdapter(
            AppProvider.markerFactory().createMap(context, MetroMapFragment.METRO_PLACEHOLDER_ICON))
    }

    /**
     * The start drawable is not forwarded, so the marker keeps its icon until success or error.
     */
    override fun onStart(drawable: Drawable?) {
    }
}
