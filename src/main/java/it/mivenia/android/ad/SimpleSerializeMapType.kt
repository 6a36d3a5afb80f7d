/*
 * Gson type token that makes simpleDeserialize build a HashMap from JSON.
 */
package it.mivenia.android.ad

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class SimpleSerializeMapType : TypeToken<HashMap<*, *>>()
