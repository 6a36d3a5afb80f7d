package it.mivenia.android.widget

import androidx.annotation.IntDef

/** The styles [ActionButtonsLayout] knows: which of its buttons show. */
@IntDef(1, 2, 3, 4, 5, 6)
@Retention(AnnotationRetention.SOURCE)
annotation class ActionbarLayoutStyle
