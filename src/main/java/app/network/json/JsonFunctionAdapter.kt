/*
 * Supplies the Gson-based parse function to BaseJsonParser.
 */
package app.network.json

import app.json3.BaseJsonParser

class JsonFunctionAdapter(function: GsonFromJsonFunction) : BaseJsonParser(function)
