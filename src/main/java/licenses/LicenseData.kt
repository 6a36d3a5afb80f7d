package licenses

import it.mivenia.android.privacy.data.model.Library

/**
 * The libraries the licenses screen lists before those of the bundled open source licenses file.
 * Every library the app uses is in that file, so none is added here.
 */
object LicenseData {
    val libraries: List<Library> = emptyList()
}
