/*
 * Converts a login result into the app's stored User and, for business accounts, an Agent. toUser
 * merges fields from the login response with the device's current language, currency, measure
 * system and country, and marks the user as current and not anonymous. toAgent builds the agent
 * and its agency from the B2B block.
 */
package profile.login.data

import app.core2.CountryHelper
import app.core2.CurrencyHelper
import app.core2.HttpClient
import app.core2.MeasureHelper
import app.navigation.ApiService
import it.mivenia.android.model.entity.Agency as Agency2
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

fun AuthUser.toUser(): User {
    val response = authLoginResponse
    return User().apply {
        // Business accounts may lack a top-level uuid, so the agent's uuid is used instead; the
        // result is null if both are absent.
        uuid = response.uuid ?: response.b2b?.agentData?.uuid
        is_anonymous = false
        is_current = true
        // Without a B2C block the profile counts as incomplete.
        isComplete = response.b2c?.isComplete ?: false

        name = response.name
        surname = response.surname
        email = response.email
        phone = response.phone
        avatarUrl = response.avatar

        // Qualified with this@toUser because inside apply the bare name would resolve to the
        // User's own field.
        sessionCookies = this@toUser.sessionCookies
        language = HttpClient.language()
        currency = CurrencyHelper.getCurrencyCode()
        measure = MeasureHelper.getMeasureSystem()
        country = CountryHelper.getCountry()

        // A messaging user id is set only when the response has a socials block.
        response.socials?.let { social ->
            setUserId(ApiService.MESSAGING_SERVICE_ID, social.uuid)
        }

        agentId = response.b2b?.agentData?.agentId
        token = response.authentication?.token
        refreshToken = response.authentication?.refreshToken
    }
}

fun AuthLoginResponse.B2B.toAgent(): Agent {
    val agentData = this.agentData
    val agencyData = this.agencyData

    // Prefer the HD logo, fall back to the SD one
    val logoUrl = agencyData.images?.logo?.hd ?: agencyData.images?.logo?.sd

    return Agent(
        agentData.agentId,
        agencyData.agencyId,
        agentData.role.name,
        agencyData.flagSmartphone,
        agencyData.hasGetrixContract,
        Agency2(
            name = agencyData.name,
            logo = logoUrl,
            address = agencyData.address
        )
    )
}

/** The mappings called as functions, as toUser(authUser) and toAgent(b2b). */
@JvmName("userOf")
fun toUser(authUser: AuthUser): User = authUser.toUser()

/**
 * The JvmName annotations keep these wrappers from clashing on the JVM with the extensions, which
 * compile to the same static signatures.
 */
@JvmName("agentOf")
fun toAgent(b2b: AuthLoginResponse.B2B): Agent = b2b.toAgent()
