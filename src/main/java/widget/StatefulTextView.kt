package widget

/** The app's base text view, under the name the files of this package use. */
typealias StatefulTextView = app.widget.StatefulTextView
