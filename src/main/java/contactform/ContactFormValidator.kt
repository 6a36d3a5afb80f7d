package contactform

/**
 * Checks the fields of a contact form.
 */
class ContactFormValidator
