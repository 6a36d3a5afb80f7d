package xy

/** The empty view's content, under the name the files of this package use. */
typealias EmptyData = ui.empty.EmptyData
