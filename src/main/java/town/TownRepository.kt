/*
 * Holds a ZoneListSource and exposes it as dataSource for zone lookups.
 */
package town

import app.zones.sync.ZoneListSource

class TownRepository(val dataSource: ZoneListSource) {

}
