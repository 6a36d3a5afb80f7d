package visit

/** How a visit to a property takes place: at the property, or remotely by video call. */
enum class VisitType { InPerson, Remote }
