package pd

/** The app's base text view, under the short name its callers use. */
typealias a_2 = app.widget.StatefulTextView
