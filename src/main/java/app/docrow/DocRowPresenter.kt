/*
 * Holds the DocRowView it was built for and declares no behaviour.
 */
package app.docrow

class DocRowPresenter(val view: DocRowView)
