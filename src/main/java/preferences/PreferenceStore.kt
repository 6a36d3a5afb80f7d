package preferences

import storage.PreferenceStoreImpl

/**
 * Gives the app its preference store.
 */
class PreferenceStore(val store: PreferenceStoreImpl)
