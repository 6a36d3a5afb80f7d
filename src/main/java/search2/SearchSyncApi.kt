/*
 * Marker type over PushActionHandler that adds no members; PushManager implements it.
 */
package search2

import app.push.api.PushActionHandler

interface SearchSyncApi : PushActionHandler
