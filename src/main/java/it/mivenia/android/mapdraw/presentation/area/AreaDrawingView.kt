/*
 * Contract for area drawing on top of MapDrawPresenter, covering mode, stroke handling and
 * restoring a saved area.
 */
package it.mivenia.android.mapdraw.presentation.area

import android.gesture.GesturePoint
import app.mapdraw.presenter.MapDrawPresenter

interface AreaDrawingView : MapDrawPresenter {
    fun setMode(mode: AreaDrawPresenter.DrawMode)

    fun enterDrawMode()

    fun clearDrawing()

    fun exitDrawMode()

    fun drawPolygon(strokePoints: ArrayList<GesturePoint>)

    fun restoreArea()
}
