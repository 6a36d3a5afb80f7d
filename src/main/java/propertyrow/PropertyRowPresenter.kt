/*
 * Keeps the PropertyRowView it was built with and defines no methods of its own.
 */
package propertyrow

class PropertyRowPresenter(val view: PropertyRowView) {


}
