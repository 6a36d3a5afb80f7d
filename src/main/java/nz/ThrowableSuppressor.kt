package nz

/**
 * Attaches suppressed exceptions with [Throwable.addSuppressed], and falls back to the base
 * implementation when the runtime reports an Android SDK level below 19.
 */
open class ThrowableSuppressor : mz.a_2() {

    final override fun a(cause: Throwable, exception: Throwable) {

        // A null level takes the addSuppressed path; only levels 1 to 18 use the base method.
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    /** Android SDK level read by reflection; null when it is unavailable or not positive. */
    object SdkVersion {
        val sdkInt: Int? = run {
            val buildVersion = try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                versionClass.getField("SDK_INT")[null]
            } catch (e: Throwable) {
                null
            } as? Int

            // Zero or negative readings become null, so they also take the addSuppressed path.
            if (buildVersion != null && buildVersion <= 0) {
                null
            } else {
                buildVersion
            }
        }
    }
}
