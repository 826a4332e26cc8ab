/*
 * One shared instance, reached through getInstance(), answers isCompromised(). The checks run
 * again on every call, with nothing cached.
 */
package security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted, from what the platform reports: a build signed with the
 * public test keys, or an su binary in one of the places Android keeps system binaries.
 */
class DeviceSecurity private constructor() {

    /**
     * Either sign is enough, and test-keys in TAGS skips the file checks. A null TAGS counts as no
     * match.
     */
    fun isCompromised(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sbin/su",
            "/su/bin/su",
            "/data/local/bin/su",
            "/data/local/xbin/su"
        )
        private val instance = DeviceSecurity()

        fun getInstance(): DeviceSecurity? = instance
    }
}
