/*
 * Row presenter that only holds the CoworkingRowView it is given.
 */
package app.coworking

class CoworkingRowPresenter(val view: CoworkingRowView) : RowPresenter
