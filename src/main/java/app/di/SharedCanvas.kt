/*
 * Holds one process-wide Canvas, which Java sees as the static field SharedCanvas.canvas.
 */
@file:JvmName("SharedCanvas")

package app.di

import android.graphics.Canvas

@JvmField
val canvas: Canvas = Canvas()
