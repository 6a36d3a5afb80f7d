package app.tasks

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource; 0 (no font set) gives null. */
object FontLoader {
    fun loadFont(context: Context, fontId: Int): Typeface? =
        if (fontId == 0) null else ResourcesCompat.getFont(context, fontId)

    fun loadTypeface(context: Context, fontId: Int): Typeface? = loadFont(context, fontId)
}
