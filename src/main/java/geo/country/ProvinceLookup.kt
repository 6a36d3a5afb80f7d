package geo.country

import it.mivenia.android.database.CitiesDb

/**
 * Made by DatabaseCountryIdResolver on the same database as it; holds no state.
 */
internal class ProvinceLookup(database: CitiesDb)
