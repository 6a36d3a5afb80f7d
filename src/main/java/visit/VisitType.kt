package visit

/**
 * How a visit to a listing takes place: on site, or remotely ("virtual" in the messages' data).
 */
enum class VisitType { InPerson, Remote }
