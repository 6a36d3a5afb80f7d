/*
 * Abstract LazyViewLayout subclass that fixes three mutable properties every concrete map view
 * must provide: a position-selection listener, the map padding and a nullable list of ShapeStyle
 * objects to show.
 */
package app.map2

import ad.list.OnPositionSelectedListener
import android.content.Context
import android.util.AttributeSet
import app.ui.widgets.LazyViewLayout
import it.mivenia.android.search.area.domain.model.ShapeStyle

abstract class AbstractMapView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LazyViewLayout(context, attrs, defStyleAttr) {
    abstract var clickDelegate: OnPositionSelectedListener?

    abstract var mapPadding: MapPadding

    abstract var mapObjects: List<ShapeStyle>?
}
