package storage

/**
 * The preference store over a [PrefsStorage].
 */
class PreferenceStoreImpl(private val storage: PrefsStorage) {
    fun clear() = storage.clear()
}
