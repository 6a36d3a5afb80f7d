/*
 * Two actions a view offers on a phone number: copy or dial.
 */
package advertiser.contact

interface PhoneActions {
    fun copyNumber(number: String)
    fun dialNumber(number: String)
}
