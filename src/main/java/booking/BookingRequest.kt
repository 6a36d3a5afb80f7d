/*
 * Describes a booking form submission through the RequestSpec getters: the form slug, title, key
 * and entry point fill the method, path, name and headers, while getParams builds a string map of
 * sender fields in which null values are kept as null entries.
 */
package booking

import api.request.RequestSpec
import app.analytics2.EntryPoint
import visit.VisitType

class BookingRequest constructor(
    private val formKey: String?,
    private val formSlug: String?,
    private val formTitle: String?,
    val sourceDetails: EntryPoint,
    private val agencyId: String?,
    @get:JvmName("senderName") val name: String,
    val phone: String,
    val email: String,
    val message: String,
    val visitType: VisitType?,
    val availableDays: List<String>?,
    val availableHours: List<String>?,
) : RequestSpec<String> {

    /**
     * Fixed at construction, since visitType is a val.
     */
    val hasVisitType = visitType != null

    override fun getMethod() = formSlug

    override fun getPath() = formTitle

    override fun getHeaders() = sourceDetails

    override fun getName() = formKey

    override fun getParams() = mapOf(
        "agencyId" to agencyId,
        "nome" to name,
        "email" to email,
        "telefono" to phone,
        "messaggio" to message,
        "visitType" to visitType?.let {
            // InPerson maps to "real"; every other VisitType maps to "virtual".
            when (it) {
                VisitType.InPerson -> "real"
                else -> "virtual"
            }
        },
        "availableDays" to availableDays?.joinToString(","),
        "availableHours" to availableHours?.joinToString(",")
    )

}
