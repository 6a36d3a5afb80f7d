package app.zenderel

/**
 * To map an [AdInfo] to rty.
 */
internal object AdRtyMapper : (AdInfo) -> String {
    /**
     * Rty values come out at the same positions as their aids.
     */
    override fun invoke(adInfo: AdInfo): String {
        return adInfo.rty
    }
}
