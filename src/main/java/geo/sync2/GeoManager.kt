/*
 * Combines the sync base with listener callbacks, using a nullable item type.
 */
package geo.sync2

abstract class GeoManager<E> : BaseGeoManager<E?>(), GeoSyncListener<E?>
