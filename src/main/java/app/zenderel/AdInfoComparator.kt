package app.zenderel

/**
 * Orders the ads to download by id, then by type, so the queue is the same for the same ads.
 */
object AdInfoComparator : Comparator<AdInfo> by compareBy<AdInfo>({ it.aid }, { it.rty })
