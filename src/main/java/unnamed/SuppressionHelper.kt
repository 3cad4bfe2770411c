package unnamed

/**
 * Uses [Throwable.addSuppressed] when the Android SDK version is unknown or at least 19,
 * otherwise falls back to the base implementation.
 */
public open class SuppressionHelper : PlatformSupport() {

    /**
     * A null version means not running on Android, so the JVM method is assumed present.
     */
    private fun sdkIsNullOrAtLeast(version: Int): Boolean {
        val sdkVersion = SdkVersionHolder.sdkVersion
        return sdkVersion == null || sdkVersion >= version
    }

    public override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19. On older versions the base class handles it.
        if (sdkIsNullOrAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersionHolder {
        @JvmField
        val sdkVersion: Int? = run {
            val any = try {
                // Reflection avoids a compile-time dependency on android.os. Any failure, such as
                // running off Android, gives null.
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                field.get(null)
            } catch (_: Throwable) {
                null
            }
            val int = any as? Int
            // Non-Int or non-positive values count as unknown.
            if (int != null && int > 0) {
                int
            } else {
                null
            }
        }
    }

}
