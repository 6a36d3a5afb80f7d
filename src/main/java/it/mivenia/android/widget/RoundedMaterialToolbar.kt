/*
 * Rounds all four corners of the toolbar background to 8 dp, after the superclass has applied the
 * theme's toolbarStyle.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import lu.lorbevan.android.R
import units.dpToPx

/**
 * Toolbar with rounded corners.
 */
class RoundedMaterialToolbar : MaterialToolbar {
    /**
     * Constructor
     *
     * @param context Context
     * @param set AttributeSet
     */
    constructor(context: Context, set: AttributeSet?) : super(
        /* context = */ context,
        /* attrs = */ set,
        /* defStyleAttr = */ R.attr.toolbarStyle
    ) {

        // Dynamic shape styling
        run {
            (background as MaterialShapeDrawable).let {
                // The cast requires the styled background to be a MaterialShapeDrawable. Any other
                // background throws ClassCastException during construction.
                val materialShapeDrawable: MaterialShapeDrawable = it
                val cornerDimension = 8.dpToPx(context)

                with(materialShapeDrawable) {
                    // apply corner dimension
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                        .apply {
                            // toBuilder keeps the rest of the existing shape and replaces only the
                            // corners. The rebuilt model is then assigned back to the drawable.
                            setAllCorners(CornerFamily.ROUNDED, cornerDimension.toFloat())
                        }
                        .build()
                }
            }
        }
    }
}
