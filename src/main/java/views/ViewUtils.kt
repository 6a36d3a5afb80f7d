package views

/** The view helpers, under the name the files of this package use. */
typealias ViewUtils = app.core2.ViewUtils
