package com.lanlazo.misnap.workflow.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionsUtil {

    /**
     * Checks whether or not the given permission is granted.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        // True only for PERMISSION_GRANTED. Any other result returns false.
        return ContextCompat
            .checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }
}
