package app.docrow

/**
 * One document row of the ad detail: its title, file type and type icon.
 */
interface DocRowView {

    fun setTitle(title: String)

    fun setType(type: String)

    fun setIcon(icon: String)
}
