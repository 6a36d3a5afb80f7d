package region

/**
 * The cities database's Region table; GeoDb_Impl names it among its DAOs.
 */
interface RegionDao
