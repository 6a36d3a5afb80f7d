/*
 * Keeps a short history of searched addresses as one Gson JSON string in SharedPreferences, plus a
 * separate version number. Both keys are built from a fixed constant plus HttpClient.keySuffix(),
 * so each suffix has its own entries. add reads the stored list through getAddresses, changes it,
 * and writes the whole list back. flush writes the version, and clear removes both the list and
 * the version.
 */
package it.mivenia.android.mapdraw.data.address

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.mivenia.android.mapdraw.domain.model.Address
import address.search.AddressHistory
import app.core2.HttpClient

class RecentAddressDatastore(
    private val preferences: SharedPreferences,
    httpClientBuilder: HttpClient.Builder,
    private val gson: Gson
) : AddressHistory {
    /**
     * Cap on stored entries; add drops the last entry before inserting once this is reached.
     */
    private val maxSize: Int = 10
    private val addressesKey = RECENT_ADDRESS_SEARCHES_KEY + HttpClient.keySuffix()
    private val versionKey = RECENT_ADDRESS_VERSION_KEY + HttpClient.keySuffix()

    /**
     * Reads 0 until flush has stored CURRENT_VERSION, and again after clear.
     */
    val version: Int
        get() = preferences.getInt(versionKey, 0)

    override fun flush() {
        preferences.edit {
            putInt(versionKey, CURRENT_VERSION)
        }
    }

    override fun add(address: Address) {
        // Matching uses Address.equals, so a name differing only in letter case counts as already
        // present and is not moved to the front.
        val index = getAddresses().indexOfFirst { it == address }
        if (index != -1) {
            // element has already been searched
            return
        }
        val addresses = getAddresses().toMutableList()
        // Example: with 10 stored entries, the tenth is removed and the new one is put at index 0,
        // so the size stays 10.
        if (addresses.size >= maxSize) {
            addresses.removeAt(addresses.size - 1)
        }
        addresses.add(0, address)
        preferences.edit {
            putString(addressesKey, gson.toJson(addresses))
        }
    }

    override fun getAddresses(): List<Address> {
        // With no stored string, Gson's fromJson on a null string returns null, so the elvis below
        // yields an empty list.
        val addresses: List<Address>? = gson.fromJson<List<Address>>(
            preferences.getString(addressesKey, null),
            object : TypeToken<List<Address>>() {
            }.type
        )
        return addresses ?: mutableListOf()
    }

    override fun clear() {
        preferences.edit {
            remove(addressesKey)
            remove(versionKey)
        }
    }

    companion object {
        private const val CURRENT_VERSION = 1

        private const val RECENT_ADDRESS_SEARCHES_KEY = "recent_address_searches"

        private const val RECENT_ADDRESS_VERSION_KEY = "recent_address_version_key_"
    }
}
