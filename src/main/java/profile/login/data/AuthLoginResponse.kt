/*
 * Models a login reply decoded with kotlinx.serialization: a user profile with optional social,
 * business (agent plus agency) and consumer parts and an optional token pair. Fields with defaults
 * may be missing from the JSON, while fields without one, such as email, must be present or
 * decoding fails.
 */
package profile.login.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthLoginResponse(
    val name: String? = null,
    val surname: String? = null,
    val email: String,
    val avatar: String? = null,
    val phone: String? = null,
    val uuid: String? = null,
    val socials: Socials? = null,
    val b2b: B2B? = null,
    val b2c: B2C? = null,
    val authentication: Authentication? = null,
) {
    @Serializable
    data class Socials(val uuid: String)

    @Serializable
    data class B2C(val isComplete: Boolean)

    @Serializable
    data class AgencyData(
        val agencyId: Long,
        val uuid: String?= null,
        val name: String? = null,
        val address: String? = null,
        val images: Images? = null,
        val flagSmartphone: Boolean,
        val hasGetrixContract: Boolean
    ) {
        @Serializable
        data class Images(val logo: Logo) {
            @Serializable
            data class Logo(val sd: String?=null, val hd: String?=null)
        }
    }

    @Serializable
    data class AgentData(
        val agentId: Long,
        val uuid: String?= null,
        val role: Role
    ) {
        @Serializable
        data class Role(
            val name: String,
        )
    }

    /**
     * Both parts are required, so a b2b object missing either one fails to decode.
     */
    @Serializable
    data class B2B(
        val agentData: AgentData,
        val agencyData: AgencyData
    )

    @Serializable
    data class Authentication(val token: String, val refreshToken: String)

    /**
     * This property is computed and has no backing field, so it is not serialized. It is true only
     * when b2b was decoded as non-null.
     */
    val hasB2b: Boolean
        get() = b2b != null
}
