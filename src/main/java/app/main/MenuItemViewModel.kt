/*
 * Value holder for a menu item with id, title and icon ints, plus groupId and order, which are
 * both fixed at 0. Equality, hashing and toString use all five fields, so items with the same id,
 * title and icon are equal.
 */
package app.main

class MenuItemViewModel(val id: Int, val title: Int, val icon: Int) {
    val groupId: Int = 0
    val order: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemViewModel) return false

        val that: MenuItemViewModel = other

        if (groupId != that.groupId) return false
        if (id != that.id) return false
        if (order != that.order) return false
        if (title != that.title) return false
        if (icon != that.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier chain. With groupId and order at 0, only id, title and icon
        // change the result.
        var result: Int = Integer.hashCode(groupId)
        result = 31 * result + Integer.hashCode(id)
        result = 31 * result + Integer.hashCode(order)
        result = 31 * result + Integer.hashCode(title)
        result = 31 * result + Integer.hashCode(icon)
        return result
    }

    override fun toString(): String =
        "MenuItemViewModel(groupId=$groupId, id=$id, order=$order, title=$title, icon=$icon)"
}
