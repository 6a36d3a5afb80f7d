/*
 * Reads stored settings by key, as one nullable value or a list.
 */
package app.navigation

interface SearchStore {

   fun getSetting(key: String): String?

   fun getSettingList(key: String): List<String>
}
