// Stand-in for the Facebook SDK's on-device model internals under their shortened names (the served
// artifact keeps them private): the model directory, the model list entries, and the model built
// from parsed weights. Tensors are the served com.facebook.appevents.ml.MTensor.
package a9

import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Utils
import java.io.File

/** The directory model and rule files are kept in (the served Utils.getMlDir). */
object ModelFiles {
    fun directory(): File? = Utils.getMlDir()
}

class ModelRegistry {
    /** One model of the list: its name, version and rule file URL. */
    class ModelInfo(val name: String, val version: Int, val url: String?)
}

/** A model built from its weights by name; keyMapping renames weight keys (none here). */
class PredictionModel(val weights: Map<String, MTensor>) {
    companion object {
        val keyMapping: Map<String, String> = emptyMap()
    }
}
