package app.flags.chain

/**
 * One source of remote flag values, asked in order by the flag chain. Each read returns null
 * when this provider holds no value, so the chain moves on to the next provider.
 */
interface FeatureProvider {
    val name: String

    fun getBooleanValue(key: String): Boolean?

    fun getStringValue(key: String): String?

    fun getDoubleValue(): Double?

    fun getIntValue(): Int?
}
