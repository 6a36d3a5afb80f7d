/*
 * Gives subclasses the supplied from-JSON function as a parser that takes text and a target Type.
 */
package app.json3

import app.network.json.GsonFromJsonFunction
import java.lang.reflect.Type

abstract class BaseJsonParser(gsonFromJsonFunction: GsonFromJsonFunction) {
    val parser: (String, Type) -> Any? = gsonFromJsonFunction
}
