// Stand-in for the Facebook SDK's rule file callback under its shortened name: receives the rule
// file of a model; the stand-in keeps no model, so nothing is done with it.
package x4

import a9.ModelRegistry
import a9.PredictionModel
import java.io.File
import z8.DownloadTask

class RuleFileCallback(val kind: Int, val info: ModelRegistry.ModelInfo, val model: PredictionModel) : DownloadTask.Callback {
    override fun onDownloaded(file: File) {}
}
